/*
 * Checked exception type without a message, cause or extra fields.
 */
package me.belratro.method;

public class RetryLaterException extends Exception {

	private static final long serialVersionUID = 1L;
}
