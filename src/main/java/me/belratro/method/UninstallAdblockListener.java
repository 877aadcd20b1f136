/*
 * Neutral button of the ad-blocker dialog. It dismisses the dialog and starts the system uninstall
 * screen for adblockPackage, using a package URI built with Uri.fromParts.
 */
package me.belratro.method;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UninstallAdblockListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	UninstallAdblockListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts(
				"package", AdblockProcessCheck.adblockPackage, null));
		method.boundActivity.startActivity(intent);
	}

}
