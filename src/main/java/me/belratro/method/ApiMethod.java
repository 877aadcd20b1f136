package me.belratro.method;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import me.belratro.exception.ValidationRequiredException;

class ApiMethod {

	/**
	 * The security check page shows the phone number's begin and end around the field for the
	 * missing digits, in the form that submits them.
	 */
	static ValidationRequiredException buildValidationException(String html, String responseUrl) {
		Document doc = Jsoup.parse(html, responseUrl);
		return new ValidationRequiredException(VkMethod.parseForm(html),
				doc.getElementsByClass("field_prefix").text(),
				doc.getElementsByClass("field_suffix").text());
	}
}
