/*
 * Checked exception type carrying no message, cause or fields.
 */
package me.belratro.method;

public class VideoNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;
}
