/*
 * Handles a JSON login by reading the "params" parameter into a WebRequest and taking userName and
 * password from its data map. It then asks the PersonManager to log in for the first configured
 * app id. On success the person is stored in the session and returned. A missing request or data
 * map ends the call with a parameter error, and a login exception is returned as an operation
 * failure carrying its message.
 */
package com.dranenex.router.login.servlet;

import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.server.service.power.PersonManager;
import com.dranenex.myqdp.server.utils.MyqdpEncryptUtils;
import com.dranenex.myqdp.servlet.meta.ResponseStatusEnum;
import com.dranenex.myqdp.servlet.meta.WebRequest;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.myqdp.utils.HttpUtils;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.rpc.servlet.RouterServlet;
import com.dranenex.router.utils.RouterUtils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@RpcClass(value = "LoginWebServlet")
public class JsonLoginServlet extends RouterServlet {

	private static final long serialVersionUID = -500904314066804944L;

	@Override
	protected void execute(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// 获取WebRequest
		WebRequest request = RouterUtils.getRequest(req.getParameter("params"));
		if (request == null) {
			printResult(resp, new WebResponse(ResponseStatusEnum.PARAM_ERROR.getStatus(),ResponseStatusEnum.PARAM_ERROR.getMessage()));
			return;
		}

		// 获取登录参数
		Map<String, String> map = request.getData();
		if (map == null) {
			printResult(resp, new WebResponse(ResponseStatusEnum.PARAM_NULL.getStatus(), ResponseStatusEnum.PARAM_NULL.getMessage()));
			return;
		}

		Person person = null;
		try {
			PersonManager personManager = (PersonManager) HttpUtils.getHttpImpletion(PersonManager.class, "personManager");
			// String.valueOf turns a missing key into the text "null" rather than passing null on.
			person = personManager.loginAndGetResource(String.valueOf(map.get("userName")), String.valueOf(map.get("password")), MyqdpEncryptUtils.getAppIds()[0]);
		} catch (Exception e) {
			e.printStackTrace();
			printResult(resp, new WebResponse(ResponseStatusEnum.OPER_FAIL.getStatus(), e.getMessage()));
			return;
		}
		// The password is blanked before the person goes into the session and back out as JSON.
		person.setPassword("");
		RouterUtils.setPerson(req.getSession(), person);
		printResult(resp, new WebResponse(person));
	}

}
