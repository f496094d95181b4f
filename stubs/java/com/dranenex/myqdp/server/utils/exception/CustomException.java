/* Stand-in for the platform's checked exception (com.dranenex.myqdp): a key (status code) and a message. */
package com.dranenex.myqdp.server.utils.exception;

public class CustomException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String key;

	public CustomException(String key, String message) {
		super(message);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
