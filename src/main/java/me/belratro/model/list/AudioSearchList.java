package me.belratro.model.list;

import me.belratro.method.GetPopularAudioMethod;
import me.belratro.method.VkMethod;
import me.belratro.method.request.AudioSearchRequest;

/**
 * The tracks found by query; before any search, the popular tracks.
 */
public class AudioSearchList extends SearchList {

	public AudioSearchList(String query) {
		super(query);
	}

	@Override
	protected VkMethod createRequest() {
		return query == null ? new GetPopularAudioMethod() : new AudioSearchRequest(query);
	}
}
