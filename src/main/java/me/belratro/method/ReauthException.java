/*
 * Signals that a code account must authorize again; the URL goes to ApiException.
 */
package me.belratro.method;

import me.net.task.ApiException;

class ReauthException extends ApiException {

	private static final long serialVersionUID = 1L;

	public ReauthException(String url) {
		super(url);
	}

}
