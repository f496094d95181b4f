/*
 * Stand-in for the settings of the platform's HTTP host (com.dranenex.http): http/https on or off, the port, and
 * the servlet class that answers each route ("servlet.<route>=<class>").
 */
package com.dranenex.http.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class HTTPParam {

	private static final String DEFAULT_PATH = "dranenex.http.properties";

	private static final String SERVLET_PREFIX = "servlet.";

	private static final Properties properties = new Properties();

	private static final Map<String, List<String>> servletMap = new ConcurrentHashMap<String, List<String>>();

	/** reads the settings file on the classpath; null reads the default one */
	public static void initParam(String path) throws IOException {
		String file = path == null ? DEFAULT_PATH : path;
		try (InputStream in = HTTPParam.class.getClassLoader().getResourceAsStream(file)) {
			if (in == null) {
				throw new IOException("http settings not found: " + file);
			}
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}

	public static boolean isHttpStart() {
		return "true".equals(properties.getProperty("isHttpStart", "").trim());
	}

	public static boolean isHttpSSLStart() {
		return "true".equals(properties.getProperty("isHttpsStart", "").trim());
	}

	public static int getHttpPort() {
		return Integer.parseInt(properties.getProperty("httpPort", "8080").trim());
	}

	/** route name to servlet class name */
	public static Map<String, String> getServlets() {
		Map<String, String> servlets = new HashMap<String, String>();
		for (String name : properties.stringPropertyNames()) {
			if (name.startsWith(SERVLET_PREFIX)) {
				servlets.put(name.substring(SERVLET_PREFIX.length()), properties.getProperty(name).trim());
			}
		}
		return servlets;
	}

	public static void putServletMap(String servletName, List<String> values) {
		servletMap.put(servletName, values);
	}
}
