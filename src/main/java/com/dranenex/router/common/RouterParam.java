/*
 * Loads router settings once, from the properties file named by PATH, into a map during class
 * initialization. It then derives the page path, the SSO flag, the app id list and two
 * session-person managers from that map. The first static block must stay above the field
 * initializers, because Java runs static initializers in textual order. If loading throws, the map
 * stays empty and the derived values fall back to their defaults. Each manager is picked by class
 * name, and the built-in JSON or URL implementation is used when the key is absent or names that
 * class.
 */
package com.dranenex.router.common;

import com.dranenex.myqdp.classes.utils.ClassInstanceUtls;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.server.utils.properties.PropertiesFile;
import com.dranenex.router.session.person.manager.JsonSessionPersonManager;
import com.dranenex.router.session.person.manager.SessionPersonManager;
import com.dranenex.router.session.person.manager.UrlSessionPersonManager;

import java.util.HashMap;
import java.util.Map;

/**
 * APPS多应用参数配置
 */
public class RouterParam {
	private final static String PATH = "dranenex.router.properties";
	private static Map<String, String> paramValueMap = new HashMap<String, String>();
	static {
		try {
			paramValueMap.putAll(PropertiesFile.properties2Map(PATH));
		} catch (CustomException e) {
			e.printStackTrace();
		}
	}

	private final static String pagePath = paramValueMap.get("pagePath");

	/**
	 * Any value other than "false" after trimming enables SSO, including a missing key, since null
	 * + "" yields the string "null".
	 */
	private final static boolean ssoLogin = !"false".equals((paramValueMap.get("ssoLogin") + "").trim());

	/**
	 * For example "a;b" gives [a, b], while a missing key gives a one-element array holding
	 * "null".
	 */
	private final static String[] appIds = (paramValueMap.get("appIds") + "").split(";");

	static SessionPersonManager<?> jsonSessionPersonManager;

	static SessionPersonManager<?> urlSessionPersonManager;

	static {
		String jsonSessionPersonManagerkey = paramValueMap.get("jsonSessionPersonManager");
		if (StringUtils.isNull(jsonSessionPersonManagerkey) || JsonSessionPersonManager.class.getName().equals(jsonSessionPersonManagerkey.trim())) {
			jsonSessionPersonManager = new JsonSessionPersonManager();
		} else {
			try {
				jsonSessionPersonManager = (SessionPersonManager<?>) ClassInstanceUtls.newInstance(jsonSessionPersonManagerkey);
			} catch (CustomException e) {
				e.printStackTrace();
				// A configured manager class that cannot be instantiated stops the JVM instead of
				// leaving the manager null.
				System.exit(-1);
			}
		}
		String urlSessionPersonManagerKey = paramValueMap.get("urlSessionPersonManager");
		if (StringUtils.isNull(urlSessionPersonManagerKey) || UrlSessionPersonManager.class.getName().equals(urlSessionPersonManagerKey.trim())) {
			urlSessionPersonManager = new UrlSessionPersonManager();
		} else {
			try {
				urlSessionPersonManager = (SessionPersonManager<?>) ClassInstanceUtls.newInstance(urlSessionPersonManagerKey);
			} catch (CustomException e) {
				e.printStackTrace();
				System.exit(-1);
			}
		}
	}

	/**
	 * 获取页面访问文件目录
	 * */
	public static String getPagePath() {
		return pagePath;
	}

	/**
	 * 判断是否是核心登录
	 * */
	public static boolean isSSOLogin() {
		return ssoLogin;
	}

	public static String[] getAppIds() {
		return appIds;
	}

	/**
	 * 获取json串数据获取个人信息 对象序列化
	 */
	public static SessionPersonManager<?> getJsonSessionpersonmanager() {
		return jsonSessionPersonManager;
	}

	/**
	 * 获取url参数获取个人信息
	 */
	public static SessionPersonManager<?> getUrlSessionpersonmanager() {
		return urlSessionPersonManager;
	}

}
