/*
 * Binds the shared login flow to the JSON session person manager, and registers it as an RPC class
 * named "LoginWebServlet".
 */
package com.dranenex.router.servlet.login;

import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.common.RouterParam;
import com.dranenex.router.session.person.manager.SessionPersonManager;

@RpcClass("LoginWebServlet")
public class JsonLoginServlet extends LoginServlet {

	
	private static final long serialVersionUID = 4369352847465413528L;

	@Override
	protected SessionPersonManager<?> getSessionPersonManager() {
		// Returns the same manager that JsonRouterServlet reads when it checks logins.
		return RouterParam.getJsonSessionpersonmanager();
	}
}
