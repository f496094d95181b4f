/* Stand-in for the platform's string helpers (com.dranenex.myqdp): only the members the router calls. */
package com.dranenex.myqdp.server.utils;

import java.security.SecureRandom;

public class StringUtils {

	private static final String ID_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";

	private static final SecureRandom RANDOM = new SecureRandom();

	/** null, or a string that is empty once trimmed */
	public static boolean isNull(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}

	public static int toInt(Object value, int defaultValue) {
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** a random id of the given length */
	public static String generatoryId(int length) {
		StringBuilder id = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
		}
		return id.toString();
	}
}
