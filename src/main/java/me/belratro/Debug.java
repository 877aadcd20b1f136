/*
 * Writes debug messages, and warnings with stack traces, under the tag "Program".
 */
package me.belratro;

import android.util.Log;

public class Debug {

	public static void log(String message) {
		Log.d("Program", message);
	}

	public static void logException(Exception e) {
		Log.w("Program", e);
	}
}
