/*
 * Asks the user path for act=status, optionally for one id, and parses a JSON array into UserInfo
 * entries that each hold a status. load runs the request on the calling thread and returns the
 * parsed list, so every failure reaches the caller as an exception.
 */
package me.belratro.method.request;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import java.util.List;

import me.belratro.method.BannedException;
import me.belratro.method.BlockedException;
import me.belratro.method.DeletedException;
import me.belratro.method.ErrorCodeException;
import me.belratro.method.ListMethod;
import me.belratro.method.NoCredentialsException;
import me.belratro.method.NotLoggedInException;
import me.belratro.method.RedirectException;
import me.belratro.method.RetryLaterException;
import me.belratro.method.VideoNotFoundException;
import me.belratro.model.ResultList;
import me.belratro.model.UserInfo;
import me.net.task.UpdateRequiredException;

/**
 * The status of the session's user, or of the user id.
 */
public class UserRequest extends ListMethod {

	public UserRequest() {
		super(false, 1);
		baseUrl = "user";
		params.putParam("act", "status");
	}

	public UserRequest(long id) {
		// Reuses the base count and act params and then adds the id.
		this();
		params.putParam("id", id);
	}

	public List load() throws IOException, UpdateRequiredException,
			BannedException, DeletedException, NotLoggedInException,
			RedirectException, ErrorCodeException, BlockedException,
			VideoNotFoundException, RetryLaterException,
			NoCredentialsException, JSONException {
		// Fills result through parse, so the cast below gets a ResultList.
		performRequest();
		return (List) result;
	}

	@Override
	protected Object parse(String page) throws JSONException {
		ResultList users = new ResultList();
		JSONArray array = new JSONArray(page);
		for(int i = 0; i < array.length(); i++) {
			// Only the status field is read; an element without it fails the whole parse.
			users.add(new UserInfo(array.getJSONObject(i).getString("status")));
		}
		return users;
	}
}
