package me.belratro.method.request;

import me.belratro.method.ListMethod;

/**
 * Opens the mobile site with the new session.
 */
public class FollowUpRequest extends ListMethod {

	public FollowUpRequest() {
		super(false, 0);
		siteUrl = HTTPS + MOBILE_HOST + "/";
		baseUrl = "";
	}
}
