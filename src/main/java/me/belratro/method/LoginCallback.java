/*
 * Turns VK SDK login outcomes into LoginTask.retryWithCode calls. Success sends the token's access
 * string with no error, while failure sends no token and a new LoginErrorException, dropping the
 * VKError details.
 */
package me.belratro.method;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.api.VKError;

class LoginCallback implements VKCallback {
	final LoginActivityResultHandler owner;

	LoginCallback(LoginActivityResultHandler loginActivityResult) {
		owner = loginActivityResult;
	}

	@Override
	public void onResult(Object res) {
		handleToken((VKAccessToken) res);
	}

	public void handleToken(VKAccessToken token) {
		owner.owner.retryWithCode(token.accessToken,
				null);
	}

	@Override
	public void onError(VKError error) {
		owner.owner.retryWithCode(null,
				new LoginErrorException());
	}
}
