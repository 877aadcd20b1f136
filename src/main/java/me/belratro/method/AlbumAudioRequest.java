/*
 * Audio request for one album, passing only the album id to AudioRequest.
 */
package me.belratro.method;

import me.belratro.method.request.AudioRequest;

public class AlbumAudioRequest extends AudioRequest {
	public AlbumAudioRequest(long albumId) {
        super(null, null, albumId);
    }
}
