/*
 * Serves HTML pages by forwarding to a file under the configured page path, with POST handled the
 * same as GET. doGet first asks isLoginAuthSuceess, which subclasses may override, and writes a
 * session-error JSON when it fails. The page name comes from parameter "p" and gets ".html"
 * appended when missing. It is refused with 404 when any path segment is "..".
 */
package com.dranenex.router.page.servlet;

import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.servlet.meta.ResponseStatusEnum;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.common.RouterParam;

import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@RpcClass(value = "webPageServlet", http = true)
public class PageServlet extends HttpServlet {

	private static final long serialVersionUID = -6165439345425145787L;
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doGet(req, resp);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		System.err.println("======");
		
		if(!isLoginAuthSuceess(req)) {
			resp.getWriter().println(
					JsonUtil.objecte2JsonString(new WebResponse(
							ResponseStatusEnum.USER_SESSION_ERROR.getStatus(),
							ResponseStatusEnum.USER_SESSION_ERROR.getMessage()
							)));
			return;
		}
		
		System.err.println("===11111===");
		
		try{
			String pageId = req.getParameter("p");
			System.out.println("pageId===" +pageId);
			
			// A missing "p" makes this throw, and the catch below turns that into a 404.
			if(!pageId.endsWith(".html")) {
				pageId = pageId + ".html";
			}
			
			if(!isWithinPagePath(pageId)) {
				resp.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			
			RequestDispatcher dispatcher = req.getRequestDispatcher(RouterParam.getPagePath() + pageId);    
			dispatcher.forward(req, resp);
			
		} catch (Exception e) {
			e.printStackTrace();
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}

	// 默认不校验登录
	protected boolean isLoginAuthSuceess(HttpServletRequest req) {
		return true;
	}

	private static boolean isWithinPagePath(String pageId) {
		String decoded;
		try {
			// A name that cannot be decoded is refused.
			decoded = URLDecoder.decode(pageId, "UTF-8");
		} catch (Exception e) {
			return false;
		}
		// Decoding first and splitting on both slash kinds catches encoded forms:
		// "a/%2e%2e/b.html" decodes to "a/../b.html" and is refused.
		for (String segment : decoded.split("[/\\\\]")) {
			int paramIndex = segment.indexOf(';');
			// Text after ';' is dropped, so a segment such as "..;x" still counts as "..".
			String name = paramIndex >= 0 ? segment.substring(0, paramIndex) : segment;
			if ("..".equals(name.trim())) {
				return false;
			}
		}
		return true;
	}
}
