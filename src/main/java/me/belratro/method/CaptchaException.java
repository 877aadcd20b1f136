/*
 * Carries a captcha's sid and image to the captcha dialog in VkMethod.showError, which shows the
 * image and later sends the sid back with the typed answer.
 */
package me.belratro.method;

import android.graphics.Bitmap;

import me.net.task.ApiException;

class CaptchaException extends ApiException {

	private static final long serialVersionUID = 1L;
	private String sid;
	private Bitmap image;

	public CaptchaException(String sid, Bitmap image) {
		this.sid = sid;
		this.image = image;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getSid() {
		return sid;
	}

}
