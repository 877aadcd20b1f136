/*
 * Stand-in for the vk.com / m.vk.com site and for the app's own update and report server (servers
 * that can't be had here). It serves HTTPS on port 443 of this machine, reached through the JVM's
 * hosts file and trust store, from the small catalogue in stubs/catalogue.json: sessions with the
 * remixsid and "l" cookies, login by token or by login and password, search, the users' lists,
 * removal, the captcha and security-check rules, media and image bytes, the newest app version and
 * error reports. Tests and the start class start it in-process.
 */
package vkstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps one shared instance. start builds the HTTPS server only once, from the key store named by
 * javax.net.ssl.trustStore, and resets all state on every call. While down is set, every request
 * is dropped. Media paths are streamed outside the lock, and all other requests are routed under
 * the instance lock. In route, the order of the checks decides the answer: app and image paths
 * come first, then the foreign host, login, logout, the session, account status, the security
 * check, the captcha, and finally Pages.
 */
public class VkServer {

	public static VkServer instance;
	public JSONObject catalogue;
	public final List<String> reports = new CopyOnWriteArrayList<>();
	/** The host, path and query of each request, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	/** While set, every site page is answered from a foreign host. */
	public boolean siteBlocked;
	/** While set, connections are dropped unanswered. */
	public boolean down;
	private final Map<String, JSONObject> sessions = new HashMap<>();
	final Map<String, Integer> searches = new HashMap<>();
	/** Captcha sid to its code. */
	public final Map<String, String> captchas = new HashMap<>();
	private final Random random = new Random();

	public static synchronized VkServer start() throws Exception {
		if(instance == null) {
			instance = new VkServer();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), "changeit".toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			kmf.init(keys, "changeit".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
			context.init(kmf.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 50);
			server.setHttpsConfigurator(new HttpsConfigurator(context));
			server.createContext("/", instance::handle);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			server.start();
		}
		instance.reset();
		return instance;
	}

	/** Reloads the catalogue and forgets sessions, searches and reports. */
	public synchronized void reset() throws Exception {
		catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8));
		sessions.clear();
		searches.clear();
		captchas.clear();
		reports.clear();
		requests.clear();
		siteBlocked = false;
		down = false;
	}

	public synchronized Map<String, JSONObject> sessions() {
		return new HashMap<>(sessions);
	}

	public JSONObject user(String key, Object value) throws Exception {
		return find(catalogue.getJSONArray("users"), key, value);
	}

	static JSONObject find(JSONArray array, String key, Object value) throws Exception {
		for(int i = 0; i < array.length(); i++) {
			if(String.valueOf(array.getJSONObject(i).get(key)).equals(String.valueOf(value))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private void handle(HttpExchange ex) {
		try {
			if(down) {
				throw new IOException("down");
			} else if(ex.getRequestURI().getPath().startsWith("/media/")) {
				media(ex, ex.getRequestURI().getPath());
			} else {
				synchronized(this) {
					route(ex);
				}
			}
		} catch(IOException e) {
			ex.close();
		} catch(Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private void route(HttpExchange ex) throws Exception {
		String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery(), "login".equals(path.substring(1)) ? "windows-1251" : "UTF-8");
		JSONObject user = session(ex);
		requests.add(host + ex.getRequestURI());
		if(path.startsWith("/app/")) {
			app(ex, path);
		} else if(path.equals("/captcha.php") || path.startsWith("/img/")) {
			// Every captcha and image request gets the same drawable bytes, whereas the real site
			// serves a distinct image for each.
			send(ex, 200, "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable/play.png")));
		} else if(host.equals("localhost")) {
			send(ex, 200, "text/html", "<html>This site is blocked</html>");
		} else if(siteBlocked) {
			redirect(ex, "https://localhost/blocked");
		} else if(path.equals("/login")) {
			login(ex, q, user);
		} else if(path.equals("/logout")) {
			sessions.remove(cookie(ex, "remixsid"));
			ex.getResponseHeaders().add("Set-Cookie", "remixsid=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Domain=vk.com; Path=/");
			send(ex, 200, "text/html", "<html>bye</html>");
		} else if(path.equals("/user") && q.containsKey("id")) {
			JSONObject subject = user("id", q.get("id"));
			send(ex, 200, "application/json", new JSONArray().put(new JSONObject().put("status", subject.getString("status"))).toString());
		} else if(user == null) {
			if(host.startsWith("m.") && path.equals("/")) {
				send(ex, 200, "text/html", loginPage());
			} else {
				redirect(ex, "https://vk.com/login");
			}
		} else if(path.equals("/deleted")) {
			send(ex, 200, "text/html", "<html>This profile was deleted</html>");
		} else if(user.getString("status").equals("banned")) {
			redirect(ex, "https://vk.com/login?act=blocked");
		} else if(user.getString("status").equals("deleted")) {
			redirect(ex, "https://vk.com/deleted");
		} else if(user.getBoolean("security") && !path.equals("/im")) {
			redirect(ex, "https://vk.com/login?act=security_check");
		} else if("search".equals(q.get("act")) && captchaNeeded(ex, q)) {
			String sid = String.valueOf(1000 + random.nextInt(9000));
			captchas.put(sid, String.valueOf(10000 + random.nextInt(90000)));
			redirect(ex, "https://vk.com/captcha?sid=" + sid);
		} else {
			send(ex, 200, "text/html", Pages.page(this, user, path, q));
		}
	}

	/** More than three searches of one session need a captcha; a right code lets them go on. */
	private boolean captchaNeeded(HttpExchange ex, Map<String, String> q) throws Exception {
		String sid = cookie(ex, "remixsid");
		String code = captchas.remove(q.get("captcha_sid"));
		if(code != null && code.equals(q.get("captcha_key"))) {
			searches.put(sid, 0);
		}
		int count = searches.getOrDefault(sid, 0) + 1;
		searches.put(sid, count);
		return count > 3;
	}

	private void login(HttpExchange ex, Map<String, String> q, JSONObject current) throws Exception {
		String act = q.getOrDefault("act", "");
		if(act.equals("security_check")) {
			String phone = current == null ? "" : current.getString("phone");
			if(current != null && !current.getBoolean("security")) {
				redirect(ex, "https://vk.com/im");
				return;
			} else if(current != null && q.containsKey("code")) {
				if(q.get("code").equals(phone.substring(5, phone.length() - 2))) {
					current.put("security", false);
					redirect(ex, "https://vk.com/im");
					return;
				}
			}
			send(ex, 200, "text/html", "<html><form action=\"https://vk.com/login?act=security_check&amp;hash=5\">"
					+ "<span class=\"field_prefix\">" + phone.substring(0, Math.min(5, phone.length())) + "</span>"
					+ "<input name=\"code\" value=\"\"><span class=\"field_suffix\">"
					+ phone.substring(Math.max(0, phone.length() - 2)) + "</span>"
					+ "<input type=\"submit\" value=\"Go\"></form></html>");
			return;
		}
		JSONObject user = act.equals("token") ? user("token", q.get("access_token"))
				: act.equals("login") ? user("login", q.get("email")) : null;
		if(user != null && act.equals("login") && !user.getString("password").equals(q.get("pass"))) {
			user = null;
		}
		if(user != null) {
			String sid = Long.toHexString(random.nextLong());
			sessions.put(sid, user);
			ex.getResponseHeaders().add("Set-Cookie", "remixsid=" + sid + "; Domain=vk.com; Path=/");
			ex.getResponseHeaders().add("Set-Cookie", "l=" + user.getInt("id") + "; Domain=vk.com; Path=/");
			send(ex, 200, "text/html", "<html>ok</html>");
		} else if(act.isEmpty() || act.equals("blocked")) {
			send(ex, 200, "text/html", loginPage());
		} else {
			send(ex, 200, "application/json", "{\"error\":{\"error_code\":5,\"error_msg\":\"User authorization failed\"}}");
		}
	}

	private static String loginPage() {
		return "<html><form action=\"https://vk.com/login?act=login\" method=\"post\">"
				+ "<input type=\"hidden\" name=\"ip_h\" value=\"9f1\"><input name=\"email\"><input name=\"pass\">"
				+ "<input type=\"submit\" value=\"Log in\"></form></html>";
	}

	private void app(HttpExchange ex, String path) throws Exception {
		if(path.equals("/app/report")) {
			reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			send(ex, 200, "text/plain", "ok");
		} else {
			send(ex, 200, "application/json", catalogue.getJSONObject("version").toString());
		}
	}

	/** A track's bytes, as many as its size says. */
	private void media(HttpExchange ex, String path) throws Exception {
		JSONObject track = find(catalogue.getJSONArray("tracks"), "id", path.replaceAll("\\D*(\\d+)\\..*", "$1"));
		long size = track == null ? 1000 : track.getLong("size");
		ex.sendResponseHeaders(200, size);
		OutputStream out = ex.getResponseBody();
		// The body is all zero bytes of the catalogue size (1000 when the track is unknown), not
		// audio data as the real site sends.
		byte[] block = new byte[65536];
		for(long left = size; left > 0; left -= block.length) {
			out.write(block, 0, (int) Math.min(left, block.length));
		}
		out.close();
	}

	private JSONObject session(HttpExchange ex) {
		return sessions.get(cookie(ex, "remixsid"));
	}

	private static String cookie(HttpExchange ex, String name) {
		String header = ex.getRequestHeaders().getFirst("Cookie");
		if(header != null) {
			for(String pair : header.split(";\\s*")) {
				if(pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	static Map<String, String> query(String raw, String charset) throws Exception {
		Map<String, String> params = new HashMap<>();
		if(raw != null) {
			for(String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if(eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), charset));
				}
			}
		}
		return params;
	}

	private static void redirect(HttpExchange ex, String url) throws IOException {
		ex.getResponseHeaders().add("Location", url);
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
