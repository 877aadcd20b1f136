/*
 * Background step that VkMethod.execute starts before every request. It stops while an ad blocker
 * is running, and once a day it diverts into an update check. Both outcomes are reported as the
 * task's error.
 */
package me.belratro.method;

import android.content.Context;
import android.content.SharedPreferences;

import me.belratro.App;
import me.belratro.Debug;
import me.belratro.exception.AdblockException;
import me.belratro.packages.Durations;
import me.net.task.ProgressTask;

class AdblockCheckTask extends ProgressTask {

	private static final SharedPreferences prefs =
			App.getContext().getSharedPreferences("options", Context.MODE_PRIVATE);

	@Override
	protected Object doInBackground(Object... params) {
		return checkAdblock((Void[]) params);
	}

	public AdblockCheckTask(VkMethod method) {
		super(method);
	}

	@Override
	protected Object checkAdblock(Void... params) {
		try {
			new AdblockProcessCheck().checkAdblockRunning();
			// at most once a day, hand the pending edit over to the update check
			if(System.currentTimeMillis() - prefs.getLong("last_check", 0L)
					> Durations.DAY) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("last_check", System.currentTimeMillis());
				editor.apply();
				throw new PendingSaveException(editor);
			}
			return super.checkAdblock(params);
		} catch(AdblockException | PendingSaveException e) {
			Debug.logException(e);
			// Both exceptions end here as the task's error with a null result, so
			// VkMethod.showError decides what the user sees.
			error = e;
			return null;
		}
	}

	@Override
	@SafeVarargs
	protected final void onProgressUpdate(Object... values) {
		// Only the first progress value is forwarded; publishResult hands it to the result
		// listener through onResult.
		VkMethod method = (VkMethod) this.method;
		method.publishResult(values[0]);
	}

	@SafeVarargs
	public final void publishUpdate(Object... values) {
		publishProgress(values);
	}

}
