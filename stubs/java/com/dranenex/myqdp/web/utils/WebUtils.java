/* Stand-in for the platform's web helpers (com.dranenex.myqdp). */
package com.dranenex.myqdp.web.utils;

import java.net.URLConnection;

public class WebUtils {

	/** the content type for a file name's extension */
	public static String getContentType(String fileName) {
		String contentType = URLConnection.guessContentTypeFromName(fileName);
		return contentType == null ? "application/octet-stream" : contentType;
	}
}
