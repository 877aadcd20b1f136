package me.belratro.method.request;

import me.belratro.method.ListMethod;

/**
 * Videos found by query, or, with a null query, the videos of the page at path.
 */
public class VideoSearchRequest extends ListMethod {

	public VideoSearchRequest(String path, String query) {
		super(false, 100);
		baseUrl = path;
		params.putParam("act", query != null ? "search" : null);
		params.putParam("q", query);
	}
}
