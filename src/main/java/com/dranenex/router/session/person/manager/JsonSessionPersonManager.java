/*
 * Logs a user in from a JSON request parameter named params. login parses it into a WebRequest,
 * takes its data map and checks that both userName and password pass StringUtils.isNull. It then
 * hands them to the inherited credential check, which returns the Person with the password
 * blanked. loginAfter passes that person back unchanged as the login result.
 */
package com.dranenex.router.session.person.manager;

import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.servlet.meta.Responses;
import com.dranenex.myqdp.servlet.meta.WebRequest;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * json的用户管理工具,登录时携带账号密码
 */
public class JsonSessionPersonManager extends SessionPersonManager<Person> {


	@Override
	public Person login(HttpServletRequest req) throws CustomException {
		
		WebRequest<Map<String, String>> request = JsonUtil
				.jsonString2Object(req.getParameter("params"), WebRequest.class);
		
		if (request == null) {
			// 请求参数错误
			throw Responses.PARAM_ERROR_CUSTOMEXCEPTION;
		}
		
		Map<String, String> map = request.getData();
		// A parsed request can still lack a data map, so this case is rejected with its own
		// parameter-null error.
		if (map == null) {
			// 请求参数为空
			throw Responses.PARAM_NULL_CUSTOMEXCEPTION;
		}
		
		// If either credential is missing, the login is rejected before the user service is
		// called.
		if (StringUtils.isNull(map.get("userName")) || StringUtils.isNull(map.get("password"))) {
			throw Responses.USER_PASS_NULL_CUSTOMEXCEPTION;
		}
		
		return super.login(map.get("userName"), map.get("password"));
	}

	@Override
	public Object loginAfter(HttpServletRequest req, Object person) {
		// Unlike the base class, which returns null, this hands back the person object itself.
		return person;
	}

}
