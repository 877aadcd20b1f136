/*
 * Exception for a deleted account, carrying page source and account details.
 */
package me.belratro.method;

public class DeletedException extends VkException {
	public DeletedException(String source,
			String accountInfo) {
		super(source, accountInfo);
	}

	private static final long serialVersionUID = 1L;
}
