package me.net.task;

import android.os.AsyncTask;

/**
 * Runs its method's request in the background after the checks of a subclass, then hands the
 * result or the error to the method.
 */
public abstract class ProgressTask extends AsyncTask<Object, Object, Object> {

	protected ActivityBoundTask method;
	protected Exception error;

	protected ProgressTask(ActivityBoundTask method) {
		this.method = method;
	}

	public void start() {
		executeOnExecutor(THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
	}

	protected Object checkAdblock(Void... params) {
		try {
			return method.call();
		} catch(Exception e) {
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		method.onFinished(result, error);
	}
}
