/*
 * Routes activity results into the VK SDK's login handling, which reports back through a
 * LoginCallback to the owning LoginTask; returns the SDK's boolean answer.
 */
package me.belratro.method;

import android.content.Intent;

import com.vk.sdk.VKSdk;

import me.belratro.activity.ActivityResultHandler;

class LoginActivityResultHandler extends ActivityResultHandler {
	final LoginTask owner;

	LoginActivityResultHandler(LoginTask loginTask) {
		owner = loginTask;
	}

	@Override
	public boolean onActivityResult(int requestCode,
			int resultCode,
			Intent data) {
		return VKSdk.onActivityResult(	requestCode,
				resultCode,
				data,
				new LoginCallback(this));
	}
}
