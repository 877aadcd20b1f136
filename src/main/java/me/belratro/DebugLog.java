/*
 * Logs any object at verbose level as its string form, with null logged as "null".
 */
package me.belratro;

import android.util.Log;

public class DebugLog {

	public static void log(Object message) {
		Log.v("Program", String.valueOf(message));
	}
}
