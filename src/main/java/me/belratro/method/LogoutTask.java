package me.belratro.method;

import android.app.Activity;

/**
 * Ends the session on the site, then forgets the account and its cookies.
 */
public class LogoutTask extends VkMethod {

	public LogoutTask(Activity activity) {
		super(activity, null);
	}

	@Override
	public void performRequest() {
		fetch(SITE_URL + "logout");
		clearCredentials();
	}
}
