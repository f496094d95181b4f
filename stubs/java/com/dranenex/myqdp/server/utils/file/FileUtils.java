/* Stand-in for the platform's file helpers (com.dranenex.myqdp). */
package com.dranenex.myqdp.server.utils.file;

import java.io.File;

public class FileUtils {

	public static void createDirectory(String path) {
		new File(path).mkdirs();
	}
}
