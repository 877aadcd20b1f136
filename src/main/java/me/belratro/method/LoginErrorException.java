/*
 * Marker exception passed to LoginTask when VK SDK login fails.
 */
package me.belratro.method;

class LoginErrorException extends Exception {
	private static final long serialVersionUID = 1L;
}
