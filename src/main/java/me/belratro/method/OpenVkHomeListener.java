/*
 * Open-site button of the blocked, deleted or redirected profile dialog. It dismisses the dialog
 * and opens the site's home page in a browser through the bound activity.
 */
package me.belratro.method;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenVkHomeListener implements DialogInterface.OnClickListener {

	final VkMethod method;

	OpenVkHomeListener(VkMethod method) {
		this.method = method;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri page = Uri.parse("https://vk.com/");
		Intent intent = new Intent(Intent.ACTION_VIEW, page);
		method.boundActivity.startActivity(intent);
	}

}
