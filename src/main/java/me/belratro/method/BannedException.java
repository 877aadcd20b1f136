/*
 * Exception for a banned account, carrying page source and account details.
 */
package me.belratro.method;

public class BannedException extends VkException {
	public BannedException(String source,
			String accountInfo) {
		super(source, accountInfo);
	}

	private static final long serialVersionUID = 1L;
}
