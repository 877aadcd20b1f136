/*
 * List request for popular audio. It calls audio.getPopular on the new API, and otherwise the
 * audio endpoint with act and al parameters.
 */
package me.belratro.method;

public class GetPopularAudioMethod extends ListMethod {

	public GetPopularAudioMethod() {
		super(false, 64L);
		if(!newApi) {
			params.putParam("act", "get_popular");
			params.putParam("al", 1);
		}
		baseUrl = newApi ? "audio.getPopular" : AUDIO;
	}

}
