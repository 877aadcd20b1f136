/*
 * Exception for a page served from a foreign host, holding page and URL.
 */
package me.belratro.method;

public class BlockedException extends VkException {
	public BlockedException(String message) {
		super(message, null);
	}

	private static final long serialVersionUID = 1L;
}
