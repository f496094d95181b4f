/* Stand-in for the platform's unchecked exception (com.dranenex.myqdp): a key (status code) and a message. */
package com.dranenex.myqdp.server.utils.exception;

public class CustomRunTimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String key;

	public CustomRunTimeException(String key, String message) {
		super(message);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
