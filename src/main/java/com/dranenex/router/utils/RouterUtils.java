/*
 * Static helpers for the router's servlets. They parse the params query value into a WebRequest
 * through JsonUtil, and read or write the logged-in Person in the HTTP session under
 * SessionPersonManager's key. They also set UTF-8 on both request and response.
 */
package com.dranenex.router.utils;

import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.servlet.meta.WebRequest;
import com.dranenex.router.session.person.manager.SessionPersonManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 路由公共方法
 */
public class RouterUtils {

	/**
	 * 解析params参数，参数为空或格式错误时返回null
	 */
	@SuppressWarnings("unchecked")
	public static WebRequest<Map<String, String>> getRequest(String params) {
		// Only the raw WebRequest class reaches the decoder, so the Map<String, String> type of
		// its data is asserted by the unchecked cast alone, and the JSON decides what the data
		// really holds.
		return JsonUtil.jsonString2Object(params, WebRequest.class);
	}

	/**
	 * 获取session中的登录人，与SessionPersonManager使用同一个key
	 */
	public static Person getPerson(HttpSession session) {
		// Gives null when nothing is stored under the key.
		return (Person) session.getAttribute(SessionPersonManager.PESRON_SERRSION_KEY);
	}

	public static void setPerson(HttpSession session, Person person) {
		session.setAttribute(SessionPersonManager.PESRON_SERRSION_KEY, person);
	}

	/**
	 * 设置请求和响应的编码格式
	 */
	public static void setCharacter(HttpServletRequest req, HttpServletResponse resp) throws UnsupportedEncodingException {
		// The request encoding only takes effect if set before any parameter or body is read, so
		// this must run first.
		req.setCharacterEncoding("UTF-8");
		resp.setCharacterEncoding("UTF-8");
	}
}
