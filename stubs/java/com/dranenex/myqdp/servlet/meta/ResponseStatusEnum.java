/* Stand-in for the platform's response codes (com.dranenex.myqdp). */
package com.dranenex.myqdp.servlet.meta;

public enum ResponseStatusEnum {
	PARAM_ERROR(1001, "请求参数错误"),
	PARAM_NULL(1002, "请求参数为空"),
	USER_SESSION_ERROR(1003, "用户未登录或会话已过期"),
	SERVICE_METHOD_NULL(1004, "服务或方法为空"),
	OPER_FAIL(1008, "操作失败");

	private final int status;

	private final String message;

	ResponseStatusEnum(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
