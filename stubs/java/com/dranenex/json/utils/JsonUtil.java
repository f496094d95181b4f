/* Stand-in for the platform's JSON helper (com.dranenex.json), handed on to Gson (lenient: single quotes read). */
package com.dranenex.json.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public static String objecte2JsonString(Object object) {
		return GSON.toJson(object);
	}

	/** the object read from the JSON, or null for absent or broken JSON */
	public static <T> T jsonString2Object(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
