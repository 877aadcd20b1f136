/*
 * Button handler for OK in the incorrect-numbers dialog; it dismisses the dialog and leaves the
 * request as it is.
 */
package me.belratro.method;

import android.content.DialogInterface;

class AcknowledgeListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	AcknowledgeListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
