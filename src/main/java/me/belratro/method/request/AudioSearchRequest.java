/*
 * Searches for tracks by query through the audio path, asking for 100 results.
 */
package me.belratro.method.request;

import me.belratro.method.ListMethod;

public class AudioSearchRequest extends ListMethod {

	public AudioSearchRequest(String query) {
		super(false, 100);
		baseUrl = "audio";
		params.putParam("act", "search");
		params.putParam("q", query);
	}
}
