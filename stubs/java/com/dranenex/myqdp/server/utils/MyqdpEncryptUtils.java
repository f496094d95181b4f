/* Stand-in for the platform's app id reader (com.dranenex.myqdp): the appIds of dranenex.router.properties. */
package com.dranenex.myqdp.server.utils;

import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.server.utils.properties.PropertiesFile;

public class MyqdpEncryptUtils {

	public static String[] getAppIds() throws CustomException {
		return String.valueOf(PropertiesFile.properties2Map("dranenex.router.properties").get("appIds")).split(";");
	}
}
