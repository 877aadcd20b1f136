package me.belratro.method;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tasks whose error came while no activity was attached, until one attaches.
 */
public class DownloadFile {

	private static final List<DialogTask> waiting = new ArrayList<DialogTask>();

	private DialogTask task;

	void enqueue(DialogTask task) {
		this.task = task;
		waiting.add(task);
	}

	void notifyStopped(boolean stopped) {
		if(!stopped) {
			waiting.remove(task);
		}
	}

	public static void attachActivity(Activity activity) {
		for(DialogTask task : new ArrayList<DialogTask>(waiting)) {
			task.attachActivity(activity);
		}
	}
}
