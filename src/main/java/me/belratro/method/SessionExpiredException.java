/*
 * Signals an expired session; showError notifies the account holder, if there is one, and opens
 * the main screen.
 */
package me.belratro.method;

import me.net.task.ApiException;

class SessionExpiredException extends ApiException {

	private static final long serialVersionUID = 1L;

	public SessionExpiredException(String url) {
		super(url);
	}

	public SessionExpiredException() {
		super();
	}

}
