/*
 * Detects whether the ad-blocker service named by adblockPackage is running and reports it by
 * throwing AdblockException. It can be called directly or used as a Callable.
 */
package me.belratro.method;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;

import java.util.List;
import java.util.concurrent.Callable;

import me.belratro.App;
import me.belratro.exception.AdblockException;

class AdblockProcessCheck implements Callable {

	static final String adblockPackage = "org.adblockplus.android";

	private static final ActivityManager activityManager =
			(ActivityManager) App.getContext()
			.getSystemService(Activity.ACTIVITY_SERVICE);

	@Override
	public Object call() throws AdblockException {
		return checkAdblockRunning();
	}

	public Void checkAdblockRunning() throws AdblockException {
		boolean adblockRunning = false;
		// Integer.MAX_VALUE asks for every running service. A service counts only if its process
		// name equals the package and it has been started.
		List<RunningServiceInfo> services = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		for(RunningServiceInfo service : services) {
			if(service.process.equals(adblockPackage)) {
				if(service.started) {
					adblockRunning = true;
					break;
				}
			}
		}
		if(adblockRunning) {
			throw new AdblockException();
		} else {
			// Null means no running blocker was found, and the caller may go on.
			return null;
		}
	}
}
