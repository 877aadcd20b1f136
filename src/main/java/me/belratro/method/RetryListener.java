/*
 * Later button of a non-forced update dialog; it dismisses the dialog and runs the request again
 * from the ad-blocker check.
 */
package me.belratro.method;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	RetryListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		method.execute();
	}

}
