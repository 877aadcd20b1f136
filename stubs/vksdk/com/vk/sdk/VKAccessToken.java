/* Stand-in for the VK Android SDK's access token: only the token string. */
package com.vk.sdk;

public class VKAccessToken {

	public static final String ACCESS_TOKEN = "access_token";
	public String accessToken;

	public VKAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
