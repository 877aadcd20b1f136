/*
 * Checked exception type that adds no message, cause or fields.
 */
package me.belratro.exception;

public class ParserException extends Exception {

	private static final long serialVersionUID = 1L;
}
