/*
 * Logs the user out by removing only the "person" session attribute and answering with an empty
 * WebResponse.
 */
package com.dranenex.router.login.servlet;

import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.rpc.servlet.RouterServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@RpcClass(value = "loginOutServlet")
public class LoginOutServlet extends RouterServlet {

	private static final long serialVersionUID = -5389129103908242145L;

	@Override
	protected void execute(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		// getSession() creates a session if the request has none, so logging out without one still
		// succeeds.
		req.getSession().removeAttribute("person");
		printResult(resp, new WebResponse());
	}

}
