/*
 * Fetches a JSON object from the update_url resource and compares its version field to the
 * installed versionCode. A newer version is returned as an UpdateRequiredException result rather
 * than thrown, and onFinished passes it to the method as its error. Otherwise call commits the
 * editor and onFinished runs the method.
 */
package me.net.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.cearned.R;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Asks the app's server for the newest version; a newer one than this build stops the request
 * with UpdateRequiredException, otherwise the request runs on.
 */
public class UpdateCheckTask extends NetworkTask {

	private final SharedPreferences.Editor editor;
	private ActivityBoundTask method;

	public UpdateCheckTask(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	public void runFor(ActivityBoundTask method) {
		this.method = method;
		start();
	}

	@Override
	public Object call() throws Exception {
		// The bound activity when there is one, else the shared application context.
		Context context = method.boundActivity != null ? method.boundActivity
				: ActivityBoundTask.appContext;
		HttpURLConnection connection = openConnection(context.getString(R.string.update_url));
		JSONObject version = new JSONObject(IOUtils.toString(connection.getInputStream(), "UTF-8"));
		connection.disconnect();
		int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		// A server version of 12 against an installed 11 requires the update; 11 against 11 lets
		// the request go on.
		if(version.getInt("version") > current) {
			// forced is optional and defaults to false.
			return new UpdateRequiredException(version.getString("url"), version.optBoolean("forced"));
		}
		// The pending preference edits are saved only once the check has passed.
		editor.commit();
		return null;
	}

	@Override
	protected void onFinished(Object update, Exception e) {
		// update is also null when call threw, so a failed check still runs the request.
		if(update != null) {
			method.onFinished(null, (UpdateRequiredException) update);
		} else {
			method.execute();
		}
	}
}
