/*
 * Logs a user out by removing the session person from both the JSON and the URL session person
 * managers, then writes an empty WebResponse as JSON.
 */
package com.dranenex.router.servlet.login;

import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.common.RouterParam;
import com.dranenex.router.servlet.rpc.RouterServlet;

import java.io.IOException;

import javax.servlet.ServletException;

@RpcClass("loginOutServlet")
public class LoginOutServlet extends RouterServlet {

	
	private static final long serialVersionUID = -5389129103908242145L;

	@Override
	protected void execute(NettyServletRequest req, NettyServletResponse resp)
			throws ServletException, IOException {
		// Both managers are cleared, so a login made through either login servlet ends here.
		RouterParam.getJsonSessionpersonmanager().removePerson(req);
		RouterParam.getUrlSessionpersonmanager().removePerson(req);
		printResponse(resp, new WebResponse());
	}

}
