/*
 * Carries where to get the newer version and whether updating is mandatory.
 */
package me.net.task;

public class UpdateRequiredException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String url;
	private final boolean forced;

	public UpdateRequiredException(String url, boolean forced) {
		this.url = url;
		this.forced = forced;
	}

	/**
	 * UpdateCheckTask reads this from an optional JSON field, so it is false when the server omits
	 * it.
	 */
	public boolean isForced() {
		return forced;
	}

	public String getUrl() {
		return url;
	}
}
