/*
 * Base for tasks that fetch VK web pages over HttpURLConnection and classify the result. fetch
 * stores the body plus the requested and final URLs, and checkResponse inspects those fields in a
 * fixed order. The order is captcha, security check, missing session, foreign host, then bans and
 * redirects, and it throws at the first match. Session state lives in the process-wide cookie
 * store reached through CookieHandler. Checked exceptions pass through unwrapped via rethrow.
 */
package me.belratro.method;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

import me.belratro.AppCookieManager;
import me.belratro.account.Account;
import me.belratro.exception.ValidationRequiredException;
import me.belratro.method.request.UserRequest;
import me.belratro.model.UserInfo;
import me.net.task.ActivityBoundTask;
import me.net.task.UpdateRequiredException;

import org.apache.commons.io.IOUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;

public abstract class WebPageRequest extends ActivityBoundTask {

	public static final String VKCOM = "vk.com";
	public static final String MOBILE_HOST = "m." + VKCOM;
	protected static final String SITE_URL = "https://" + VKCOM + "/";
	protected static final String HTTPS = "https://";
	public static final String DESKTOP_URL = WebPageRequest.SITE_URL
			+ "?_fm=1";

	/**
	 * Static, so it switches the extra /audio and /video check in checkRedirect for every request
	 * at once.
	 */
	static protected boolean strictRedirects = true;
	private String html;
	private String requestUrl;
	private String responseUrl;
	private HashMap extraParams;

	/**
	 * The URL's query is parsed as UTF-8 and extraParams are merged over it, so they win on equal
	 * names. The query is then rebuilt and extraParams cleared, so only the next fetch gets them;
	 * parameter order may change.
	 */
	String fetchWithParams(String url) {
		if (extraParams != null) {
			URI uri = URI.create(url.replace("&=&", "&"));

			List<NameValuePair> httpParams = URLEncodedUtils
					.parse(uri, "utf-8");

			QueryParams savedParams = new QueryParams();
			for (NameValuePair p : httpParams) {
				savedParams.putParam(p.getName(), p.getValue());
			}
			savedParams.putAll(extraParams);

			url = Uri.parse(uri.toString()).buildUpon()
					.encodedQuery(savedParams.toString()).build().toString();

			extraParams = null;
		}
		return fetch(url);
	}

	/**
	 * Fields are updated only on success, and responseUrl is the connection's final URL, so a
	 * followed redirect makes it differ from requestUrl. Any throwable is rethrown as it is, and
	 * an opened connection is disconnected in every case.
	 */
	String fetch(String url) {
		HttpURLConnection connection = null;
		InputStream instream;
		try {
			connection = openConnection(url);
			instream = connection.getInputStream();

			html = IOUtils.toString(instream);
			instream.close();

			this.requestUrl = url;
			this.responseUrl = connection.getURL().toString();

		} catch (Throwable err) {
			throw rethrow(err);
		} finally {
			if (connection != null)
				connection.disconnect();
		}

		return html;
	}

	/**
	 * The default CookieHandler must be an AppCookieManager, or the cast throws
	 * ClassCastException.
	 */
	private static CookieStore cookieStore() {
		return ((AppCookieManager) CookieHandler.getDefault())
				.getCookieStore();
	}

	static void clearCookies() {
		cookieStore().removeAll();
	}

	/**
	 * Returns the value of the first cookie stored for vk.com with exactly that name, or null.
	 */
	static String getCookie(String cookieName) {
		String result = null;

		for (HttpCookie cookie : cookieStore().get(URI.create(VKCOM))) {
			if (cookie.getName().equals(cookieName)) {
				result = cookie.getValue();
				break;
			}
		}

		return result;
	}

	/**
	 * A session counts only when the remixsid cookie exists and is non-empty.
	 */
	static boolean hasSession() {
		final String sessionId = getCookie("remixsid");
		return sessionId != null && !sessionId.equals("");
	}

	/**
	 * Each check throws on failure, so later checks run only when all earlier ones pass.
	 */
	void checkResponse() throws IOException, UpdateRequiredException,
			BannedException, DeletedException, NotLoggedInException,
			RedirectException, ErrorCodeException, BlockedException,
			VideoNotFoundException, RetryLaterException,
			NoCredentialsException, JSONException {
		checkCaptcha();
		checkSecurity();
		checkLogin();
		checkHost();
		checkRedirect();
	}

	void setExtraParams(HashMap params) {
		extraParams = params;
	}

	String getResponseUrl() {
		return responseUrl;
	}

	void checkCaptcha() throws IOException {
		String captchaSid;
		String captchaUrl;

		try {
			Uri responseUri = Uri.parse(responseUrl);
			// A sid parameter on any page other than captcha.php means a captcha is required. Its
			// image is fetched and thrown in a CaptchaException, which the catch passes on
			// unchanged.
			if (responseUri.getQueryParameter("sid") != null
					&& !responseUri.getPath().equals("/captcha.php")) {
				captchaSid = responseUri.getQueryParameter("sid");

				QueryParams parameters = new QueryParams();
				parameters.putParam("sid", captchaSid);

				captchaUrl = SITE_URL + "captcha.php" + "?" + parameters;

				throw new CaptchaException(captchaSid, new ImageRequest(
						captchaUrl).fetchImage());
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	void checkSecurity() throws ValidationRequiredException {
		Uri responseUri = Uri.parse(responseUrl);

		if (responseUri.getQueryParameter("act") != null
				&& responseUri.getQueryParameter("act").equals("security_check")) {
			throw ApiMethod.buildValidationException(html, responseUrl);
		}
	}

	void checkLogin() throws NotLoggedInException {
		if (!hasSession()) {
			Account accountData = VkMethod.getCurrentAccount();
			throw new NotLoggedInException(html, accountData.getName() + "\n"
					+ accountData.getDetails());
		}
	}

	 void checkHost() throws BlockedException {
	        String hostname;
	        String responseHost;
	        String msg;

	        hostname = Uri.parse(requestUrl).getHost();
	        responseHost = Uri.parse(responseUrl).getHost();

	        // Blocked only when the response host lacks "vk.com" and differs from the requested
	        // host; the response URL is appended to the page inside an HTML comment.
	        if (!responseHost.contains(VKCOM)
	                && !hostname.equals(responseHost)) {
	            msg = html + "\n<!-- "+responseUrl+" -->";
	            throw new BlockedException(msg);
	        }
	    }
	
	private void checkRedirect() throws IOException, UpdateRequiredException,
			BannedException, DeletedException, NotLoggedInException,
			RedirectException, ErrorCodeException, BlockedException,
			VideoNotFoundException, RetryLaterException,
			NoCredentialsException, JSONException {
		final Uri requestUri = Uri.parse(requestUrl);
		final Uri responseUri = Uri.parse(responseUrl);

		final String accountData = VkMethod.getCurrentAccount().getName();

		String act = responseUri.getQueryParameter("act");

		if (act != null && act.equals("blocked")) {
			throw new BannedException(html, accountData);
		}
	
		// When not strict, an /audio or /video request must end on the same host and path,
		// ignoring the query.
		if (!strictRedirects) {
			if (requestUri.getPath().equals("/audio")
					|| requestUri.getPath().equals("/video")) {

				if (!(requestUri.getHost() + requestUri.getPath()).equals(responseUri.getHost()
						+ responseUri.getPath()	)) {
					throw new RedirectException(html, accountData);
				}
			}
		}

		// Any other difference, query included, first checks account status, which may throw
		// DeletedException or BannedException, before the RedirectException.
		if (!requestUrl.equals(responseUrl)) {
			checkUserStatus();
			throw new RedirectException(	"<!--\n" + requestUrl + "\n"
					+ responseUrl + "\n-->" + html, accountData);
		}
	}
	
	void checkUserStatus() throws IOException, UpdateRequiredException,
	        BannedException, DeletedException, NotLoggedInException,
	        RedirectException, ErrorCodeException, BlockedException,
	        VideoNotFoundException, RetryLaterException,
	        NoCredentialsException, JSONException {

	    final String accountData = VkMethod.getCurrentAccount().getName();
	    UserInfo user;
	    // The cookie named l must hold a number, or Long.parseLong throws. The first loaded user
	    // decides, and any status other than deleted or banned passes.
	    user = (UserInfo) new UserRequest(
	            Long.parseLong(getCookie("l")))
	            .load().get(0);
	    if (!user.status.equals("")) {
	        if (user.status.equals("deleted")) {
	            throw new DeletedException(html, accountData);
	        } else if (user.status.equals("banned")) {
	            throw new BannedException(html, accountData);
	        }

	    }
	}

    // rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException rethrow (Throwable throwable) throws E {
        // The unchecked cast lets a checked exception escape, since E is inferred as
        // RuntimeException at callers; the return type only lets them write throw rethrow(...).
        throw (E)(Throwable)throwable;
    }
}
