package me.net.task;

import android.app.Activity;
import android.content.Context;

import me.belratro.listener.ResultListener;
import me.belratro.method.DialogTask;

/**
 * A site request bound to the activity that shows its result and its errors. performRequest runs
 * in the background and leaves what it loaded in result.
 */
public abstract class ActivityBoundTask extends NetworkTask {

	protected static Context appContext;
	public Activity boundActivity;
	protected boolean vkRequest;
	protected ResultListener resultListener;
	/** Run again once this task has succeeded. */
	protected ActivityBoundTask callback;
	protected Object result;

	public abstract void execute();

	public abstract void performRequest() throws Exception;

	protected abstract void onResult(Object result);

	@Override
	public Object call() throws Exception {
		result = null;
		performRequest();
		return result;
	}

	@Override
	public void start() {
		notifyPreExecute();
		execute();
	}

	@Override
	protected void onComplete(Object result) {
		onResult(result);
	}

	public void onSuccess() {
		start();
	}

	protected void notifyPreExecute() {
	}

	public void copyFrom(DialogTask task) {
		boundActivity = task.boundActivity;
	}

	/**
	 * Runs this task on behalf of task, which runs again when this one succeeds.
	 */
	public void executeFrom(DialogTask task) {
		copyFrom(task);
		callback = task;
		start();
	}
}
