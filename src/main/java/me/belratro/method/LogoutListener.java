/*
 * Log-out button of the blocked, deleted or redirected profile dialog; it dismisses the dialog and
 * runs LogoutTask on the bound activity.
 */
package me.belratro.method;

import android.content.DialogInterface;

class LogoutListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	LogoutListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LogoutTask(method.boundActivity).execute();
	}

}
