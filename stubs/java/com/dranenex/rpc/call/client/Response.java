/* Stand-in for the platform's call answer (com.dranenex.rpc): status 10000 and a result, or a failure. */
package com.dranenex.rpc.call.client;

public class Response {

	static final int SUCCESS = 10000;

	private final int status;

	private final String message;

	private final Object result;

	Response(int status, String message, Object result) {
		this.status = status;
		this.message = message;
		this.result = result;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getError() {
		return message;
	}

	public Object getResult() {
		return result;
	}

	public boolean success() {
		return status == SUCCESS;
	}
}
