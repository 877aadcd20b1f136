/*
 * Sends a delete action for the entry's id to the video or audio path, choosing the path by the
 * entry's type.
 */
package me.belratro.method.request;

import org.json.JSONException;
import org.json.JSONObject;

import me.belratro.method.ErrorCodeException;
import me.belratro.method.ListMethod;
import me.belratro.model.MediaEntry;

/**
 * Takes a track or video off the user's list on the site.
 */
public class RemoveRequest extends ListMethod {

	public RemoveRequest(MediaEntry entry) {
		super(false, 1);
		baseUrl = entry.isVideo() ? "video" : "audio";
		params.putParam("act", "delete");
		params.putParam("id", entry.getId());
	}

	@Override
	protected Object parse(String page) throws JSONException, ErrorCodeException {
		// An "error" object becomes an ErrorCodeException carrying its code and message; success
		// returns null, and a non-JSON page throws JSONException.
		JSONObject error = new JSONObject(page).optJSONObject("error");
		if(error != null) {
			throw new ErrorCodeException(error.getInt("error_code"), error.getString("error_msg"));
		}
		return null;
	}
}
