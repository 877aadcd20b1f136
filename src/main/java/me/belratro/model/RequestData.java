/*
 * A URL and a raw parameter map that subclasses fill in; the map starts empty.
 */
package me.belratro.model;

import java.util.HashMap;

public class RequestData {

	protected String url;
	protected HashMap params = new HashMap();

	public String getUrl() {
		return url;
	}

	public HashMap getParams() {
		return params;
	}
}
