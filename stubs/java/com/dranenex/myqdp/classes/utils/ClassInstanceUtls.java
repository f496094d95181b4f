/* Stand-in for the platform's class loader helper (com.dranenex.myqdp). */
package com.dranenex.myqdp.classes.utils;

import com.dranenex.myqdp.server.utils.exception.CustomException;

public class ClassInstanceUtls {

	public static Object newInstance(String className) throws CustomException {
		try {
			return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new CustomException("1008", "类实例化失败：" + className + " " + e);
		}
	}
}
