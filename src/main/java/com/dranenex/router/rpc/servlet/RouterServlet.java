/*
 * Base class for the router servlets: GET and POST both end in doPost, which sets encoding through
 * RouterUtils before calling the subclass's execute. Both are final, so subclasses work only
 * through execute. printResult turns a WebResponse into JSON, logs it as a warning, and writes and
 * flushes it.
 */
package com.dranenex.router.rpc.servlet;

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

	@Override
	protected final void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doPost(req, resp);
	}
	
	@Override
	protected final void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		RouterUtils.setCharacter(req, resp);
		execute(req, resp);
	}
	
	protected abstract void execute(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException ;
	
	protected void printResult(HttpServletResponse resp, WebResponse dsResp) throws IOException {
		String result = JsonUtil.objecte2JsonString(dsResp);
		Print.warn(" 【平台】返回结果："+result);
		PrintWriter printWriter = resp.getWriter();
        // Flushing commits the response, so headers set after this call have no effect.
        printWriter.write(result);
        printWriter.flush();
	}
	
}
