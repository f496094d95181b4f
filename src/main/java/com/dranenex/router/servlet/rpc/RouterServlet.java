/*
 * Base class for the router servlets. GET and POST both set the character encoding and then call
 * the subclass's execute with the Netty request and response types. Helpers read and write the
 * logged-in person as the "person" session attribute. Other helpers write either a raw string or
 * an object serialized to JSON to the response writer, logging it first.
 */
package com.dranenex.router.servlet.rpc;

import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.print.utils.Print;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.router.utils.RouterUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class RouterServlet extends HttpServlet {
	private static final long serialVersionUID = -26094918631955375L;

	public static final String PESRON_SERRSION_KEY = "person";

	/**
	 * Final, so subclasses cannot skip the encoding step; they override execute instead.
	 */
	protected final void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doPost(req, resp);

	}
	@Override
	protected final void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		RouterUtils.setCharacter(req, resp);// 设置编码格式
		// The casts require the container to supply NettyServletRequest and NettyServletResponse;
		// any other type throws ClassCastException.
		execute((NettyServletRequest)req,(NettyServletResponse) resp);
	}

	protected abstract void execute(NettyServletRequest req,NettyServletResponse resp)
			throws ServletException, IOException;

	protected Object getPerson(HttpServletRequest req) {
		// getSession() creates a session when none exists, so even a read may start one.
		return req.getSession().getAttribute(PESRON_SERRSION_KEY);

	}

	protected void setPerson(HttpServletRequest req, Object person) {
		req.getSession().setAttribute(PESRON_SERRSION_KEY, person);
	}

	/**
	 * Writes the string as it is, for prebuilt JSON such as error replies.
	 */
	protected void printString(HttpServletResponse resp, String responseJson)
			throws IOException {
		Print.warn(" 【平台】responseJsonString返回结果：" + responseJson);
		PrintWriter  printWriter =  resp.getWriter();
		printWriter.write(responseJson);
		printWriter.flush();
	}

	protected void printResponse(HttpServletResponse resp, Object response)
			throws IOException {
		// Anything that is not already a WebResponse, null included, is wrapped, so this method
		// always writes the WebResponse JSON shape.
		if(!(response instanceof WebResponse)){
			response = new WebResponse(response);
		}
		String result =  JsonUtil.objecte2JsonString(response);
		Print.warn(" 【平台】返回结果：" + result);
		PrintWriter  printWriter =  resp.getWriter();
		printWriter.write(result);
		printWriter.flush();
	}

}
