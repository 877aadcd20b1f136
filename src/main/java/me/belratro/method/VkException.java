package me.belratro.method;

/**
 * A page the site answered with instead of the one requested: carries its source and the
 * account it happened to.
 */
public class VkException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String source;

	VkException(String source, String accountInfo) {
		super(accountInfo);
		this.source = source;
	}

	public String getSource() {
		return source;
	}
}
