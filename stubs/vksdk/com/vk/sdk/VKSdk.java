/*
 * Stand-in for the VK Android SDK's login (a sign-in service that can't be had here): login starts
 * the SDK's login screen for a result, and onActivityResult reads the token that screen hands back
 * under "access_token", or reports an error when the login was cancelled or refused.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {

	public static final int VK_SDK_REQUEST_CODE = 0xf228;
	public static final String LOGIN_ACTION = "com.vk.sdk.LOGIN";

	public static void login(Activity activity, boolean forceLogin, String... scopes) {
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putExtra("scope", scopes);
		intent.putExtra("revoke", forceLogin);
		activity.startActivityForResult(intent, VK_SDK_REQUEST_CODE);
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
			VKCallback<VKAccessToken> callback) {
		if(requestCode != VK_SDK_REQUEST_CODE) {
			return false;
		}
		String token = data == null ? null : data.getStringExtra(VKAccessToken.ACCESS_TOKEN);
		if(resultCode == Activity.RESULT_OK && token != null) {
			callback.onResult(new VKAccessToken(token));
		} else {
			callback.onError(new VKError());
		}
		return true;
	}
}
