/*
 * Signals that content needs a logged-in user; showError answers it with the log-in prompt.
 */
package me.belratro.method;

import me.net.task.ApiException;

class LoginRequiredException extends ApiException {

	private static final long serialVersionUID = 1L;

}
