/*
 * Runs a login in a fixed order against a manager that each subclass chooses: loginBefore, then
 * login, then setPerson stores the result, and loginAfter builds the reply.
 */
package com.dranenex.router.servlet.login;

import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.router.servlet.rpc.RouterServlet;
import com.dranenex.router.session.person.manager.SessionPersonManager;

import java.io.IOException;

import javax.servlet.ServletException;

public abstract class LoginServlet extends RouterServlet {

	
	private static final long serialVersionUID = -500904314066804944L;

	@Override
	protected void execute(NettyServletRequest req, NettyServletResponse resp)
			throws ServletException, IOException {
		
		Object person = null;
		SessionPersonManager<?> manager = getSessionPersonManager();
		try{
		    manager.loginBefore(req);
			person = manager.login(req);
			manager.setPerson(req, person);
		} catch (CustomException e1) {
			// A CustomException from any of the first three steps ends the request with error
			// JSON. The code is the exception key, or "1005" when StringUtils.isNull reports no
			// key.
			printString(resp, WebResponse.toErrorJson(StringUtils.isNull(e1.getKey())?"1005":e1.getKey(), e1.getMessage()));
			return;
		}
		// Runs outside the try, so it is reached only after the person was stored, and its
		// exceptions are not turned into error JSON here.
		Object result = manager.loginAfter(req, person);
		printResponse(resp, result);
	}
	protected abstract SessionPersonManager<?> getSessionPersonManager();
}
