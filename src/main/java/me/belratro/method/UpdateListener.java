/*
 * Update button of the new-version dialog; it dismisses the dialog and opens the address carried
 * by the UpdateRequiredException in a viewer.
 */
package me.belratro.method;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import me.net.task.UpdateRequiredException;

class UpdateListener implements DialogInterface.OnClickListener {

	final VkMethod method;
	final UpdateRequiredException updateTask;

	UpdateListener(VkMethod method, UpdateRequiredException updateTask) {
		this.method = method;
		this.updateTask = updateTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// getUrl must give a parseable address, and some activity must be able to view it, or
		// startActivity throws.
		Uri page = Uri.parse(updateTask.getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, page);
		method.boundActivity.startActivity(intent);
	}

}
