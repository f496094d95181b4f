/* Stand-in for the platform's settings reader (com.dranenex.myqdp): a UTF-8 properties file on the classpath. */
package com.dranenex.myqdp.server.utils.properties;

import com.dranenex.myqdp.server.utils.exception.CustomException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesFile {

	public static Map<String, String> properties2Map(String path) throws CustomException {
		Properties properties = new Properties();
		try (InputStream in = PropertiesFile.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new CustomException("1008", "配置文件不存在：" + path);
			}
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (java.io.IOException e) {
			throw new CustomException("1008", e.getMessage());
		}
		Map<String, String> map = new HashMap<String, String>();
		for (String name : properties.stringPropertyNames()) {
			map.put(name, properties.getProperty(name).trim());
		}
		return map;
	}
}
