/*
 * Checked exception type with no message, cause or extra fields.
 */
package me.belratro.method;

public class NoCredentialsException extends Exception {

	private static final long serialVersionUID = 1L;
}
