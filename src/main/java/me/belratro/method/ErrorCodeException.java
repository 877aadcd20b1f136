/*
 * Exception carrying a numeric error code and its message. It can show the message in a dialog
 * with a single OK button and log the code.
 */
package me.belratro.method;

import android.app.Activity;
import android.app.AlertDialog;

import me.belratro.DebugLog;

public class ErrorCodeException extends VkException {
	public static final int CAPTCHA_NEEDED = 14;
	public static final int VIDEOS_IS_DISABLED = 15;
	public static final int ACCESS_TO_USERS_AUDIO_IS_DENIED = 201;
	private static final long serialVersionUID = 1L;

	private int errorCode;
	private String errorMessage;
	
	public ErrorCodeException(int code,
			String message) {
		// The account-info slot joins code and message with a line break, so 201 and "denied"
		// become "201", a line break, then "denied"; getMessage still returns only "denied".
		super(null, code + "\n" + message);
		errorCode = code;
		errorMessage = message;
	}

	public void showDialog(Activity context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(errorMessage);
		builder.setPositiveButton(android.R.string.ok,
				new DismissClickListener(this));
		builder.show();
		DebugLog.log(errorCode);
	}

	@Override
	public String getMessage() {
		return errorMessage;
	}
}
