/*
 * Part of the vk.com stand-in (see VkServer): the pages of a session's user, built from the
 * catalogue in the markup and the "<!>"-separated answers that the app's parsers read.
 */
package vkstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Picks an answer from the path and the act and q parameters. Deletion removes the first matching
 * id from the session user's own tracks or videos list, and the change lasts until VkServer.reset
 * reloads the catalogue. Other audio and video paths build markup rows from catalogue entries
 * chosen by a search term, by popularity or by an owner's id list. Owners are looked up among
 * users first and then among groups. Unknown paths echo the path back in HTML.
 */
class Pages {

	static String page(VkServer server, JSONObject user, String path, Map<String, String> q) throws Exception {
		JSONObject c = server.catalogue;
		String act = q.getOrDefault("act", "");
		String query = q.getOrDefault("q", "").toLowerCase();
		if(path.matches("/(audio|video)") && act.equals("delete")) {
			JSONArray list = user.getJSONArray(path.equals("/audio") ? "tracks" : "videos");
			for(int i = 0; i < list.length(); i++) {
				if(String.valueOf(list.get(i)).equals(q.get("id"))) {
					list.remove(i);
					return "{}";
				}
			}
			return "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}";
		} else if(path.equals("/audio") && act.equals("load_audios_silent")) {
			JSONArray rows = new JSONArray();
			for(JSONObject t : items(c, "tracks", user.getJSONArray("tracks"))) {
				rows.put(new JSONArray().put(user.getInt("id")).put(t.getInt("id")).put(url(t)).put(0)
						.put(t.getInt("duration")).put(t.getString("artist")).put(t.getString("title"))
						.put(0).put(String.valueOf(t.getInt("album"))));
			}
			JSONObject albums = new JSONObject();
			JSONArray own = user.optJSONArray("albums");
			if(own != null && own.length() > 0) {
				JSONObject byId = new JSONObject();
				for(int i = 0; i < own.length(); i++) {
					byId.put(String.valueOf(own.getJSONObject(i).getInt("id")), own.getJSONObject(i));
				}
				albums.put("albums", byId);
			}
			return "0<!>audio<!>0<!>0<!>0<!>" + new JSONObject().put("all", rows) + "<!>" + albums;
		} else if(path.equals("/audio")) {
			StringBuilder html = new StringBuilder("<html><div id=\"results\">");
			JSONArray tracks = c.getJSONArray("tracks");
			for(int i = 0; i < tracks.length(); i++) {
				JSONObject t = tracks.getJSONObject(i);
				String text = (t.getString("artist") + " " + t.getString("title")).toLowerCase();
				if(act.equals("search") ? !query.isEmpty() && text.contains(query) : t.getBoolean("popular")) {
					html.append(track(t, act.equals("search")));
				}
			}
			return html.append("</div></html>").toString();
		} else if(path.startsWith("/audios")) {
			StringBuilder html = new StringBuilder("<html>");
			for(JSONObject t : items(c, "tracks", owner(server, path.substring(7)).getJSONArray("tracks"))) {
				html.append(track(t, false));
			}
			return html.append("</html>").toString();
		} else if(path.startsWith("/videos") || path.equals("/video")) {
			JSONArray ids = path.equals("/video") ? null : path.equals("/videos0") ? user.getJSONArray("videos")
					: owner(server, path.substring(7)).getJSONArray("videos");
			StringBuilder html = new StringBuilder("<html><!--");
			JSONArray videos = c.getJSONArray("videos");
			for(int i = 0; i < videos.length(); i++) {
				JSONObject v = videos.getJSONObject(i);
				boolean listed = ids != null ? items(c, "videos", ids).toString().contains("\"id\":" + v.getInt("id") + ",")
						: !query.isEmpty() && v.getString("title").toLowerCase().contains(query);
				if(listed) {
					html.append("<div class=\"videos_row\"><div class=\"img\"><a class=\"image_div\" href=\"video")
							.append(v.getInt("owner")).append('_').append(v.getInt("id")).append("?list=1\">")
							.append("<img src=\"https://vk.com/img/").append(v.getInt("id")).append(".png\"></a><div class=\"duration\">")
							.append(time(v.getInt("duration"))).append("</div></div><div class=\"info\"><div class=\"title\"><a>")
							.append(v.getString("title")).append("</a></div><div class=\"search_video_quality\"><a>360</a><a>720</a></div></div></div>");
				}
			}
			return html.append("--></html>").toString();
		} else if(path.startsWith("/video")) {
			return video(VkServer.find(c.getJSONArray("videos"), "id", path.replaceAll(".*_", "")));
		} else if(path.equals("/friends") || path.equals("/groups")) {
			JSONArray result = new JSONArray();
			JSONArray ids = user.getJSONArray(path.substring(1));
			for(int i = 0; i < ids.length(); i++) {
				JSONObject o = owner(server, String.valueOf(ids.get(i)));
				result.put(new JSONObject().put("id", o.getInt("id")).put("name", o.getString("name"))
						.put("count", String.valueOf(o.getJSONArray("tracks").length())));
			}
			return result.toString();
		} else if(path.equals("/user")) {
			return new JSONArray().put(new JSONObject().put("status", user.getString("status"))).toString();
		}
		return "<html>" + path + "</html>";
	}

	private static JSONObject owner(VkServer server, String id) throws Exception {
		JSONObject user = server.user("id", id);
		return user != null ? user : VkServer.find(server.catalogue.getJSONArray("groups"), "id", id);
	}

	private static Iterable<JSONObject> items(JSONObject c, String kind, JSONArray ids) throws Exception {
		java.util.List<JSONObject> list = new java.util.ArrayList<>();
		for(int i = 0; i < ids.length(); i++) {
			list.add(VkServer.find(c.getJSONArray(kind), "id", ids.get(i)));
		}
		return list;
	}

	private static String url(JSONObject track) throws Exception {
		return "https://vk.com/media/" + track.getInt("id") + ".mp3";
	}

	private static String time(int seconds) {
		return seconds / 60 + ":" + String.format("%02d", seconds % 60);
	}

	/** A search row keys its title by id; a page row by class. */
	private static String track(JSONObject t, boolean search) throws Exception {
		return "<div class=\"audio\"><input type=\"hidden\" value=\"" + url(t) + "," + t.getInt("duration")
				+ "\"><div class=\"duration\">" + time(t.getInt("duration")) + "</div><div class=\"title_wrap\"><b>"
				+ t.getString("artist") + "</b> &ndash; <span " + (search ? "id=\"title" + t.getInt("id") : "class=\"title")
				+ "\">" + t.getString("title") + "</span></div></div>";
	}

	/** The video's page in the form the catalogue gives it. */
	private static String video(JSONObject v) throws Exception {
		int id = v.getInt("id");
		switch(v.getString("form")) {
			case "html5":
				return "<script>\nfunction createHtml5Player() {\n  return '<video><source src=\"https://vk.com/media/v"
						+ id + ".720.mp4\" type=\"video/mp4\"></video>';\n}\n</script>";
			case "vars":
				return "<script>var vars = {\"uid\":\"" + v.getInt("owner") + "\",\"host\":\"7\",\"vtag\":\"a" + id
						+ "\",\"vkid\":\"" + id + "\",\"no_flv\":\"1\",\"hd\":\"2\"};</script>";
			case "iframe":
				return "<html><iframe src=\"https://www.youtube.com/embed/v" + id + "\"></iframe></html>";
			default:
				return "<script>var opts = {\"url\":\"//player.example.org/v/" + id + "\"};</script>";
		}
	}
}
