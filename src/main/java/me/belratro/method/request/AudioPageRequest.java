package me.belratro.method.request;

import me.belratro.method.ListMethod;

/**
 * The tracks on the audio page of a friend or group.
 */
public class AudioPageRequest extends ListMethod {

	public AudioPageRequest(long ownerId) {
		super(false, 100);
		baseUrl = "audios" + ownerId;
	}
}
