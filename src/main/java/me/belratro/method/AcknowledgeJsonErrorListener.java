/*
 * Button handler for the JSON parse error dialog in VkMethod.showError; pressing it only dismisses
 * the dialog and does not retry.
 */
package me.belratro.method;

import android.content.DialogInterface;

class AcknowledgeJsonErrorListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	AcknowledgeJsonErrorListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
