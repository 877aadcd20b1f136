/*
 * Dismisses the security error dialog shown by VkMethod.showError and takes no further action.
 */
package me.belratro.method;

import android.content.DialogInterface;

class CloseListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	CloseListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
