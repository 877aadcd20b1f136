/*
 * Carries the preferences editor from AdblockCheckTask's daily check to VkMethod.showError, which
 * hands it to UpdateCheckTask instead of showing an error.
 */
package me.belratro.method;

import android.content.SharedPreferences;

import me.net.task.ApiException;

class PendingSaveException extends ApiException {

	private static final long serialVersionUID = 1L;
	private SharedPreferences.Editor editor;

	PendingSaveException(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	SharedPreferences.Editor getEditor() {
		return editor;
	}

}
