/* Stand-in for the platform's unchecked exception (com.dranenex.myqdp): the message; the key is not read here. */
package com.dranenex.myqdp.server.utils.exception;

public class CustomRunTimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CustomRunTimeException(String key, String message) {
		super(message);
	}
}
