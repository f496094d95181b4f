/* Stand-in for the platform's JSON answer (com.dranenex.myqdp): a status, an error and the data. */
package com.dranenex.myqdp.servlet.meta;

import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.server.utils.StringUtils;

public class WebResponse {

	private static final int SUCCESS = 10000;

	private int status = SUCCESS;

	private String error;

	private Object data;

	public WebResponse() {
	}

	public WebResponse(Object data) {
		this.data = data;
	}

	public WebResponse(String error) {
		this.status = ResponseStatusEnum.OPER_FAIL.getStatus();
		this.error = error;
	}

	public WebResponse(int status, String message) {
		this.status = status;
		this.error = message;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setError(String error) {
		this.error = error;
	}

	public static String toErrorJson(Object status, String error) {
		return JsonUtil.objecte2JsonString(new WebResponse(StringUtils.toInt(status, ResponseStatusEnum.OPER_FAIL.getStatus()), error));
	}

	public static String toErrorJson(String error) {
		return JsonUtil.objecte2JsonString(new WebResponse(error));
	}
}
