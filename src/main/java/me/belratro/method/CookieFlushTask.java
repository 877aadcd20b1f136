/*
 * Writes the cookies held by the WebView CookieManager to storage off the main thread; VkMethod
 * uses it only on Lollipop and later.
 */
package me.belratro.method;

import android.annotation.SuppressLint;
import android.webkit.CookieManager;

import me.net.task.SimpleAsyncTask;

class CookieFlushTask extends SimpleAsyncTask {

	final VkMethod method;

	CookieFlushTask(VkMethod method) {
		this.method = method;
	}

	@Override
	@SuppressLint("NewApi")
	protected void run() {
		CookieManager.getInstance().flush();
	}

}
