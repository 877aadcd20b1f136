/*
 * Builds the address from siteUrl and baseUrl, appends the params, fetches the page, checks the
 * response and hands the page to parse. Subclasses set baseUrl and may override siteUrl or parse.
 */
package me.belratro.method;

import org.json.JSONException;

import java.io.IOException;

import me.net.task.UpdateRequiredException;

/**
 * A request for one page of the site, at baseUrl with params, parsed into a list.
 */
public abstract class ListMethod extends VkMethod {

	protected boolean newApi;
	protected String baseUrl;
	protected String siteUrl = SITE_URL;

	/**
	 * count goes into params here, so every subclass request sends it, including 0.
	 */
	protected ListMethod(boolean newApi, long count) {
		this.newApi = newApi;
		params.putParam("count", count);
	}

	@Override
	public void performRequest() throws IOException, UpdateRequiredException,
			BannedException, DeletedException, NotLoggedInException,
			RedirectException, ErrorCodeException, BlockedException,
			VideoNotFoundException, RetryLaterException,
			NoCredentialsException, JSONException {
		String url = siteUrl + baseUrl;
		// Joins with "&" when the URL already has a query and with "?" otherwise, so "audios5"
		// becomes "audios5?" followed by the params.
		String page = fetchWithParams(url + (url.contains("?") ? "&" : "?") + params);
		checkResponse();
		result = parse(page);
	}

	protected Object parse(String page) throws JSONException, ErrorCodeException {
		return ResultParser.parseResults(page, this);
	}
}
