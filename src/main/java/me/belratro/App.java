/*
 * Keeps the running Application in a static field so any code can reach a Context and ask whether
 * an intent has a handling activity.
 */
package me.belratro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class App extends Application {

	private static App instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before other components start; getContext returns null until this runs.
		instance = this;
	}

	public static Context getContext() {
		return instance;
	}

	public static boolean isIntentSupported(Intent intent) {
		return !instance.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
