/*
 * OK handler of the security check dialog. It dismisses the dialog and sends the typed code
 * through VkMethod.retryWithCode, which needs e to be the ValidationRequiredException that opened
 * the dialog.
 */
package me.belratro.method;

import android.content.DialogInterface;
import android.widget.EditText;

class SecurityCheckSubmitListener implements
		DialogInterface.OnClickListener {

	final VkMethod method;
	final EditText text;
	final Exception e;

	SecurityCheckSubmitListener(VkMethod method, EditText text, Exception e) {
		this.method = method;
		this.text = text;
		this.e = e;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		method.retryWithCode(text.getText().toString(), e);
	}

}
