package me.belratro.method.request;

import org.json.JSONException;

import me.belratro.method.ListMethod;
import me.belratro.method.ResultParser;

/**
 * The tracks and albums of the session's user, or of ownerId, as the "<!>"-separated answer.
 */
public class AudioRequest extends ListMethod {

	protected AudioRequest() {
		this(null, null, null);
	}

	protected AudioRequest(Long ownerId, Long offset, Long albumId) {
		super(false, 0);
		baseUrl = "audio";
		params.putParam("act", "load_audios_silent");
		params.putParam("al", 1);
		params.putParam("owner_id", ownerId);
		params.putParam("offset", offset);
		params.putParam("album_id", albumId);
	}

	@Override
	protected Object parse(String page) throws JSONException {
		return ResultParser.parseJsonResults(this, page);
	}
}
