/*
 * Serves the held credentials as an account and drops the saved access token once the session
 * expires.
 */
package me.belratro.account;

import me.belratro.Storage;

/**
 * The logged-in vk.com user of the application appId.
 */
public class VkAccount implements AccountHolder {

	private final Credentials credentials;

	public VkAccount(Credentials credentials, int appId) {
		this.credentials = credentials;
	}

	@Override
	public Account getAccount() {
		// Builds a new UserAccount on each call, with no code.
		return new UserAccount(credentials.login, credentials.pass, null);
	}

	@Override
	public void onSessionExpired() {
		Storage.remove("access_token");
	}
}
