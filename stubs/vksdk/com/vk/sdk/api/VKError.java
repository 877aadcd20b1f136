/* Stand-in for the VK Android SDK's error: a login that did not give a token. */
package com.vk.sdk.api;

public class VKError {
}
