/* Stand-in for the VK Android SDK's result callback. */
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<RESULT> {

	void onResult(RESULT result);

	void onError(VKError error);
}
