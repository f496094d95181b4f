/*
 * Binds the shared login flow to the URL session person manager, and registers it under
 * "urlLogin".
 */
package com.dranenex.router.servlet.login;

import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.common.RouterParam;
import com.dranenex.router.session.person.manager.SessionPersonManager;

@RpcClass("urlLogin")
public class UrlLoginServlet extends LoginServlet {

	
	private static final long serialVersionUID = -2792685654306824609L;
	@Override
	protected SessionPersonManager<?> getSessionPersonManager() {
		// Returns the same manager that UrlRouterServlet reads for its login checks.
		return RouterParam.getUrlSessionpersonmanager();
	}
}
