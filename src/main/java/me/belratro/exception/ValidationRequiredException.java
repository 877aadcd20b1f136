package me.belratro.exception;

import me.belratro.form.Form;

/**
 * The site asks for the missing digits of the phone number between begin and end.
 */
public class ValidationRequiredException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private final Form form;
	private final String begin;
	private final String end;

	public ValidationRequiredException(Form form, String begin, String end) {
		this.form = form;
		this.begin = begin;
		this.end = end;
	}

	public Form getForm() {
		return form;
	}

	public String getBegin() {
		return begin;
	}

	public String getEnd() {
		return end;
	}
}
