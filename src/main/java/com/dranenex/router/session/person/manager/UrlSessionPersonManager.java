/*
 * Logs a user in from plain userName and password request parameters. It rejects the login when
 * either fails StringUtils.isNull, then passes both to the inherited credential check. loginAfter
 * wraps the resulting person in a WebResponse and serializes it, so the caller receives a JSON
 * body rather than the raw object.
 */
package com.dranenex.router.session.person.manager;

import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.servlet.meta.Responses;
import com.dranenex.myqdp.servlet.meta.WebResponse;

import javax.servlet.http.HttpServletRequest;

/**
 * url格式参数处理用户登录,对登录参数放在request的参数中携带时
 */
public class UrlSessionPersonManager extends SessionPersonManager<Person> {

	@Override
	public Person login(HttpServletRequest request) throws CustomException {
		if (request == null) {// 请求参数错误
			throw Responses.PARAM_ERROR_CUSTOMEXCEPTION;
		}

		// 获取请求参数
		String userName = request.getParameter("userName");
		String password = request.getParameter("password");

		if (StringUtils.isNull(userName) || StringUtils.isNull(password)) {
			throw Responses.USER_PASS_NULL_CUSTOMEXCEPTION;
		}

		return super.login(userName, password);
	}

	@Override
	public String loginAfter(HttpServletRequest req, Object person) {
		// The return type narrows to String because the result is already a serialized response
		// body.
		return JsonUtil.objecte2JsonString(new WebResponse(person));
	}
}
