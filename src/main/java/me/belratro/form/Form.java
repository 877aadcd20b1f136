/*
 * Request data filled from a parsed form: the form's action becomes the URL and its fields become
 * the params.
 */
package me.belratro.form;

import java.util.HashMap;

import me.belratro.model.RequestData;

public class Form extends RequestData {

	public void setAction(String action) {
		url = action;
	}

	public void setParams(HashMap params) {
		this.params = params;
	}
}
