/*
 * Routes java.net cookie handling through the WebView cookie manager, so HTTP connections and
 * WebViews share one cookie jar. The overridden methods go to the WebView store directly rather
 * than to the store given to the superclass. The whole-store queries are scoped to the VKCOM
 * address.
 */
package me.belratro;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the connections' cookies in the WebView cookie store, which VkMethod syncs and flushes,
 * and serves that store as the CookieStore.
 */
public class AppCookieManager extends CookieManager implements CookieStore {

	public AppCookieManager(CookieStore store, CookiePolicy policy) {
		super(store, policy);
	}

	private static android.webkit.CookieManager webkit() {
		return android.webkit.CookieManager.getInstance();
	}

	@Override
	public void put(URI uri, Map<String, List<String>> headers) {
		for(Map.Entry<String, List<String>> header : headers.entrySet()) {
			// Matching ignores case, so "set-cookie" also counts, and each value of a repeated
			// header is stored on its own.
			if("Set-Cookie".equalsIgnoreCase(header.getKey())) {
				for(String cookie : header.getValue()) {
					webkit().setCookie(uri.toString(), cookie);
				}
			}
		}
	}

	@Override
	public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
		String cookies = webkit().getCookie(uri.toString());
		// No cookies gives an empty map, so no Cookie header is sent; otherwise the whole "a=1;
		// b=2" string goes out as one value.
		return cookies == null ? Collections.<String, List<String>>emptyMap()
				: Collections.singletonMap("Cookie", Collections.singletonList(cookies));
	}

	@Override
	public CookieStore getCookieStore() {
		return this;
	}

	@Override
	public void add(URI uri, HttpCookie cookie) {
		webkit().setCookie(uri.toString(), cookie.toString());
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		List<HttpCookie> result = new ArrayList<HttpCookie>();
		String cookies = webkit().getCookie(uri.toString());
		if(cookies != null) {
			// For example, "a=1; b=2" splits into "a=1" and "b=2", and each is parsed into its own
			// HttpCookie.
			for(String cookie : cookies.split(";\\s*")) {
				result.addAll(HttpCookie.parse(cookie));
			}
		}
		return result;
	}

	@Override
	public List<HttpCookie> getCookies() {
		return get(URI.create(me.belratro.method.WebPageRequest.VKCOM));
	}

	@Override
	public List<URI> getURIs() {
		return Collections.singletonList(URI.create(me.belratro.method.WebPageRequest.VKCOM));
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		// Expires the cookie by writing an empty value with Max-Age=0, and reports true without
		// checking that it existed.
		webkit().setCookie(uri.toString(), cookie.getName() + "=; Max-Age=0");
		return true;
	}

	@Override
	public boolean removeAll() {
		webkit().removeAllCookies(null);
		return true;
	}
}
