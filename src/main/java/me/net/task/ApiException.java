/*
 * An exception whose message, when given, is the URL argument.
 */
package me.net.task;

public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException() {
	}

	public ApiException(String url) {
		super(url);
	}
}
