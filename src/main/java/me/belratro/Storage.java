/*
 * Wraps one private SharedPreferences file named "storage" in static getters and setters, which
 * need App to have been created first.
 */
package me.belratro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's persistent values.
 */
public class Storage {

	private static SharedPreferences prefs() {
		return App.getContext().getSharedPreferences("storage", Context.MODE_PRIVATE);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is on disk when the call returns.
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static void remove(String key) {
		prefs().edit().remove(key).commit();
	}

	public static String getString(String key) {
		// A missing key reads as null here, and as false in getBoolean.
		return prefs().getString(key, null);
	}

	public static boolean getBoolean(String key) {
		return prefs().getBoolean(key, false);
	}
}
