/*
 * Exception for a response seen without a session cookie, with account name and details.
 */
package me.belratro.method;

public class NotLoggedInException extends VkException {
	public NotLoggedInException(String source,
			String accountInfo) {
		super(source, accountInfo);
	}

	private static final long serialVersionUID = 1L;
}
