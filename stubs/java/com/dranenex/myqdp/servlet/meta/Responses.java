/* Stand-in for the platform's ready answers (com.dranenex.myqdp), built from ResponseStatusEnum. */
package com.dranenex.myqdp.servlet.meta;

import com.dranenex.myqdp.server.utils.exception.CustomException;

public class Responses {

	public static final String USER_SESSION_ERROR = toJson(ResponseStatusEnum.USER_SESSION_ERROR);

	public static final String PARAM_ERROR = toJson(ResponseStatusEnum.PARAM_ERROR);

	public static final String SERVICE_METHOD_NULL = toJson(ResponseStatusEnum.SERVICE_METHOD_NULL);

	public static final CustomException PARAM_ERROR_CUSTOMEXCEPTION = toException(ResponseStatusEnum.PARAM_ERROR);

	public static final CustomException PARAM_NULL_CUSTOMEXCEPTION = toException(ResponseStatusEnum.PARAM_NULL);

	public static final CustomException USER_PASS_NULL_CUSTOMEXCEPTION = new CustomException("1005", "用户名或密码为空");

	private static String toJson(ResponseStatusEnum status) {
		return WebResponse.toErrorJson(status.getStatus(), status.getMessage());
	}

	private static CustomException toException(ResponseStatusEnum status) {
		return new CustomException(String.valueOf(status.getStatus()), status.getMessage());
	}
}
