/*
 * Fetches a prepared URL with its copied parameters appended after an ampersand, then runs only
 * the security-check test instead of the full response checks.
 */
package me.belratro.method;

import me.belratro.exception.ValidationRequiredException;
import me.belratro.model.RequestData;

class BaseUrlRequest extends VkMethod {
	private String baseUrl;
	
	public BaseUrlRequest(RequestData request) {
		baseUrl = request.getUrl();
		params.putAll(request.getParams());
	}

	@Override
	public void performRequest() throws ValidationRequiredException {
		fetchWithParams(baseUrl + "&" + params);
		checkSecurity();
	}
}
