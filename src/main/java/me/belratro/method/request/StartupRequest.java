package me.belratro.method.request;

import me.belratro.method.ListMethod;

/**
 * Opens the desktop site with the new session.
 */
public class StartupRequest extends ListMethod {

	public StartupRequest() {
		super(false, 0);
		siteUrl = DESKTOP_URL;
		baseUrl = "";
	}
}
