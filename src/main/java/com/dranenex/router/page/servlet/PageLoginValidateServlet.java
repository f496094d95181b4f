/*
 * Page servlet that forwards pages only when RouterUtils finds a person in the session; otherwise
 * PageServlet writes the session-error JSON instead.
 */
package com.dranenex.router.page.servlet;

import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.utils.RouterUtils;

import javax.servlet.http.HttpServletRequest;

@RpcClass(value = "webPageLoginValidateServlet", http = true)
public class PageLoginValidateServlet extends PageServlet {

	private static final long serialVersionUID = 2587908748806987078L;

	@Override
	protected boolean isLoginAuthSuceess(HttpServletRequest req) {
		Person person = RouterUtils.getPerson(req.getSession());
		
		if(person == null) {
			return false;
		}
		
		return true;
	}
	
}
