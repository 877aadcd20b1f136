/*
 * OK handler of the captcha dialog; it resubmits the request with the captcha answer attached.
 */
package me.belratro.method;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

class CaptchaSubmitListener implements DialogInterface.OnClickListener {

	final VkMethod method;
	final Exception e;
	final EditText text;

	CaptchaSubmitListener(VkMethod method, Exception e, EditText text) {
		this.method = method;
		this.e = e;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		HashMap captchaObject = new HashMap();
		// e must be a CaptchaException, and showError builds this listener only in that branch.
		// The sid and the typed text become extra params before execute runs the whole request
		// again, ad-blocker check included.
		captchaObject.put(VkMethod.CAPTCHA_SID,
				((CaptchaException) e).getSid());
		captchaObject.put(VkMethod.CAPTCHA_KEY, text.getText().toString());
		method.setExtraParams(captchaObject);
		method.execute();
	}

}
