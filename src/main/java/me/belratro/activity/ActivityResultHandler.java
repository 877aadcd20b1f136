/*
 * Gets the first look at an activity result and returns true once it has handled it.
 */
package me.belratro.activity;

import android.content.Intent;

public abstract class ActivityResultHandler {

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
