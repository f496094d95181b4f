/* Stand-in for the platform's log printer (com.dranenex.myqdp). */
package com.dranenex.myqdp.print.utils;

public class Print {

	public static void warn(String message) {
		System.out.println(message);
	}

	public static void error(String message) {
		System.err.println(message);
	}
}
