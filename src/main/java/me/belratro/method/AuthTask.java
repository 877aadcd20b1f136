package me.belratro.method;

import android.app.Activity;

import com.cearned.R;

import org.json.JSONObject;

import me.belratro.App;
import me.belratro.Storage;
import me.belratro.account.AccountHolder;
import me.belratro.exception.ValidationRequiredException;
import me.belratro.form.Form;
import me.belratro.listener.ContentLoader;

/**
 * Turns a VK SDK token, or a login and password, into a site session.
 */
public abstract class AuthTask extends VkMethod {

	static final String LOGIN_URL = SITE_URL + "login";
	static final int CLIENT_ID = App.getContext().getResources()
			.getInteger(R.integer.com_vk_sdk_AppId);
	static final String[] SCOPES = {AUDIO, VIDEO, "friends", "groups"};

	AccountHolder credentialPool;
	private String token;

	/**
	 * The login's answer: the SDK's token, or null with the reason it failed. A security check
	 * met on the way is answered as by any request.
	 */
	@Override
	void retryWithCode(String token, Exception e) {
		if(e instanceof ValidationRequiredException) {
			super.retryWithCode(token, e);
		} else if(e != null) {
			onFinished(null, e);
		} else {
			this.token = token;
			execute();
		}
	}

	void wrap(VideoSourceTask task) {
		executeFrom(task);
	}

	void launch(Activity activity, ContentLoader loader) {
		start(activity, loader);
	}

	@Override
	public void performRequest() throws Exception {
		String page;
		if(credentialPool != null) {
			Form form = parseForm(fetch(LOGIN_URL));
			params.putAll(form.getParams());
			params.putParam("email", credentialPool.getAccount().getName());
			params.putParam("pass", credentialPool.getAccount().getPassword());
			page = fetch(form.getUrl() + "&" + params);
		} else {
			page = fetch(LOGIN_URL + "?act=token&" + ACCESS_TOKEN + "=" + token);
		}
		if(page.startsWith("{")) {
			JSONObject error = new JSONObject(page).getJSONObject("error");
			throw new ErrorCodeException(error.getInt("error_code"), error.getString("error_msg"));
		}
		result = fetch(CHECK_AUTH_URL);
		checkResponse();
	}

	/**
	 * The session is open: the token it came from is kept, and the page goes to the loader.
	 */
	protected void handleResult(String page) {
		if(token != null) {
			Storage.putString(ACCESS_TOKEN, token);
		}
		onResult(page);
	}
}
