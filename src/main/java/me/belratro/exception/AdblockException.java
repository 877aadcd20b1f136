/*
 * Checked exception type without a message, cause or other fields.
 */
package me.belratro.exception;

public class AdblockException extends Exception {

	private static final long serialVersionUID = 1L;
}
