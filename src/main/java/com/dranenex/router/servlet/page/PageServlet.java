/*
 * Forwards a request to an HTML page under the configured page path, chosen by the "p" parameter;
 * POST is handled the same way as GET.
 */
package com.dranenex.router.servlet.page;

import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.common.RouterParam;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@RpcClass(
                        value=PageServlet.webPageServlet,
                        http=true)
public class PageServlet extends HttpServlet {
	
	public static final String webPageServlet="webPageServlet";
	private static final long serialVersionUID = -6165439345425145787L;

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doGet(req, resp);
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		System.err.println("===11111===");
		try {
			// 数据解析
			String pageId = req.getParameter("p");
			System.out.println("pageId===" + pageId);
			// Appends ".html" only when it is missing, so "home" and "home.html" both lead to
			// home.html.
			if (!pageId.endsWith(".html")) {
				pageId += ".html";
			}
			// reject page ids that would leave the page directory
			if (pageId.contains("..")) {
				// Returns without forwarding and without writing a response.
				return;
			}
			RequestDispatcher dispatcher = req.getRequestDispatcher(RouterParam.getPagePath() + pageId);
			dispatcher.forward(req, resp);
		} catch (Exception e) {
            e.printStackTrace();
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
		}

	}
}
