/*
 * call runs on AsyncTask's shared thread pool. Its result, or the exception it threw, is posted to
 * the main looper for onFinished. By default onFinished passes successes to onComplete and drops
 * failures, so subclasses override onFinished to see errors.
 */
package me.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs call() on a background thread and hands its result, or its failure, to onFinished on the
 * main thread.
 */
public abstract class NetworkTask {

	public abstract Object call() throws Exception;

	protected void onComplete(Object result) {
	}

	protected void onFinished(Object result, Exception e) {
		if(e == null) {
			onComplete(result);
		}
	}

	public void start() {
		// The handler is tied to the main looper explicitly, so start works from any thread.
		final Handler main = new Handler(Looper.getMainLooper());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				Exception error = null;
				try {
					result = call();
				} catch(Exception e) {
					error = e;
				}
				// The anonymous Runnable can capture only effectively final locals, hence these
				// copies.
				final Object finalResult = result;
				final Exception finalError = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						onFinished(finalResult, finalError);
					}
				});
			}
		});
	}

	protected HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Each limit is 15000 ms, so a call can wait up to 15 s to connect and up to 15 s more for
		// each read.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		return connection;
	}
}
