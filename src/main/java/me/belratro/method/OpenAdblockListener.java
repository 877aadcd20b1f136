/*
 * Handler that dismisses the ad-blocker dialog and launches the blocker app, so the user can turn
 * off its filtering there.
 */
package me.belratro.method;

import android.content.DialogInterface;
import android.content.Intent;

class OpenAdblockListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	OpenAdblockListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = method.boundActivity.getPackageManager()
				.getLaunchIntentForPackage(AdblockProcessCheck.adblockPackage);
		// getLaunchIntentForPackage gives null when the package is absent or has no launcher
		// entry, and then nothing is opened.
		if(intent != null)
			method.boundActivity.startActivity(intent);
	}

}
