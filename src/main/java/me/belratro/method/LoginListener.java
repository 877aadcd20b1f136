/*
 * Log-in button handler for showLoginPrompt, which is static and so hands over an Activity instead
 * of a VkMethod.
 */
package me.belratro.method;

import android.app.Activity;
import android.content.DialogInterface;

import me.belratro.activity.Main;

final class LoginListener implements DialogInterface.OnClickListener {

	final Activity activity;

	LoginListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The activity must be a Main, or this cast throws.
		new LoginTask().setActivity((Main) activity);
	}

}
