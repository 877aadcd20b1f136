/*
 * Web request task that reports failures to the user through an attached activity. A
 * BlockedException gets a dialog whose button opens the site, and any other error only sets
 * failed. If showing the error throws NullPointerException while no activity is attached, the
 * error is kept and the task is queued on the downloader. attachActivity later binds the activity,
 * stops the downloader's wait and shows the kept error. copyFrom carries over only the downloader
 * and activity before the superclass copy.
 */
package me.belratro.method;

import android.app.Activity;
import android.app.AlertDialog;

import com.cearned.R;

import me.belratro.listener.TaskListener;

public abstract class DialogTask extends WebPageRequest {

	private DownloadFile downloader = new DownloadFile();
	protected TaskListener listener;
	protected Activity activity;
	protected boolean failed;
	private Exception pendingError;
	
	public DialogTask (Activity _caller,
			TaskListener _listener) {
		activity = boundActivity = _caller;
		listener  = _listener;
	}
	
	public DialogTask() {
	}

	@Override
	public void copyFrom(DialogTask obj) {
		downloader = obj.downloader;
		activity  = obj.activity;
		super.copyFrom(obj);
	}
	
	public void handleError(Exception e) {
		try {
			showError (e);
		} catch (NullPointerException err) {
			if (activity != null)
				throw err;
			pendingError = e;
			downloader.enqueue (this);
		}
	}
	
	/**
	 * Shows the error kept while no activity was attached.
	 */
	public void attachActivity(Activity activity) {
		this.activity = boundActivity = activity;
		downloader.notifyStopped(false);
		showError(pendingError);
	}

	public void showError(Exception e) {
		if (e instanceof BlockedException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle (R.string.vk_blocked);
			builder.setMessage (R.string.check_vk);
			builder.setPositiveButton(R.string.open_vk, new OpenVkClickListener(this));
			builder.show();
		} else
			failed = true;
	}
	
}
