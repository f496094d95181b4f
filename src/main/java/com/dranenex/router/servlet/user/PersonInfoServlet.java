/*
 * Returns the user logged in on the current session. execute reads the Person stored in the
 * session through the JSON session manager held by RouterParam and writes it as the response. When
 * no user is stored, it writes the session-error response instead.
 */
package com.dranenex.router.servlet.user;

import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.servlet.meta.Responses;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.common.RouterParam;
import com.dranenex.router.servlet.rpc.RouterServlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * 获取用户信息Servlet
 */
@RpcClass("userWebServlet")
public class PersonInfoServlet extends RouterServlet {
	private static final long serialVersionUID = -6597463498583746468L;

	@Override
	protected void execute(NettyServletRequest req, NettyServletResponse resp) throws ServletException, IOException {

		Person person = (Person) RouterParam.getJsonSessionpersonmanager().getPerson(req);
		if (person == null) {
			// The return after this error keeps printResponse from also writing a null person.
			printString(resp, Responses.USER_SESSION_ERROR);
			return;
		}
		printResponse(resp, person);
	}
}
