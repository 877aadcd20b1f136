/*
 * Logs an I/O exception's string form at error level, without its stack trace.
 */
package me.belratro;

import android.util.Log;

import java.io.IOException;

public class ErrorLog {

	public static void log(IOException e) {
		Log.e("Program", e.toString());
	}
}
