/*
 * Dialog button handler for ErrorCodeException dialogs that just dismisses the clicked dialog.
 */
package me.belratro.method;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final ErrorCodeException owner;

	DismissClickListener(ErrorCodeException error) {
		owner = error;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
