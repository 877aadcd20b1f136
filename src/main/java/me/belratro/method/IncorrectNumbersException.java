/*
 * Signals the incorrect-numbers error; showError answers it with a choice between OK and logging
 * out.
 */
package me.belratro.method;

import me.net.task.ApiException;

class IncorrectNumbersException extends ApiException {

	private static final long serialVersionUID = 1L;

}
