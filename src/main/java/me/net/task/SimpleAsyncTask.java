/*
 * AsyncTask that runs run() in the background through runInBackground and does nothing afterwards.
 */
package me.net.task;

import android.os.AsyncTask;

public abstract class SimpleAsyncTask extends AsyncTask<Object, Object, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		runInBackground();
		// The result is always null.
		return null;
	}

	protected void runInBackground() {
		run();
	}

	protected void run() {
	}

	@Override
	protected void onPostExecute(Object result) {
	}
}
