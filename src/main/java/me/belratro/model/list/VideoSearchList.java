/*
 * Video search for the query; each load or reload sends a new search request.
 */
package me.belratro.model.list;

import me.belratro.method.VkMethod;
import me.belratro.method.request.VideoSearchRequest;

public class VideoSearchList extends SearchList {

	public VideoSearchList(String query) {
		super(query);
	}

	@Override
	protected VkMethod createRequest() {
		return new VideoSearchRequest("video", query);
	}
}
