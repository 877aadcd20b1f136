/*
 * Dialog button handler that dismisses the dialog and opens the site's root URL in a viewing
 * activity, started from the owning task's activity.
 */
package me.belratro.method;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenVkClickListener implements DialogInterface.OnClickListener {
	final DialogTask owner;

	OpenVkClickListener(DialogTask dialogTask) {
		owner = dialogTask;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		Uri webpage = Uri.parse(WebPageRequest.SITE_URL);
		Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		owner.activity.startActivity(intent);
	}
}
