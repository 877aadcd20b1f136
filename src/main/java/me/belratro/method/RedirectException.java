/*
 * Exception for a response URL that differs from the requested one.
 */
package me.belratro.method;

public class RedirectException extends VkException {
	public RedirectException(String source,
			String accountInfo) {
		super(source, accountInfo);
	}

	private static final long serialVersionUID = 1L;
}
