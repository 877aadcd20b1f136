/*
 * Requests the "list" action on a section path and parses the JSON array it gets back into
 * entries.
 */
package me.belratro.method.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.belratro.method.ListMethod;
import me.belratro.model.MediaEntry;
import me.belratro.model.ResultList;

/**
 * The user's friends or groups, each with the count of its items.
 */
public class OwnersRequest extends ListMethod {

	public OwnersRequest(String section) {
		super(false, 100);
		baseUrl = section;
		params.putParam("act", "list");
	}

	@Override
	protected Object parse(String page) throws JSONException {
		ResultList owners = new ResultList();
		// An empty array gives an empty list. An element missing id, name or count fails the whole
		// parse, and the count stays text, e.g. "12".
		JSONArray array = new JSONArray(page);
		for(int i = 0; i < array.length(); i++) {
			JSONObject owner = array.getJSONObject(i);
			owners.add(new MediaEntry(owner.getLong("id"), owner.getString("name"),
					owner.getString("count")));
		}
		return owners;
	}
}
