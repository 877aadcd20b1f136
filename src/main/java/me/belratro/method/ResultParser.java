/*
 * Turns fetched VK pages into model objects. HTML search and audio pages are read with Jsoup, and
 * the audio JSON response is split into numbered segments. A video page is searched for a direct
 * or embeddable URL. parseResults and parseJsonResults pick the parser from the request's class,
 * and every parser logs its own run time. No state is kept between calls, and absent markup
 * surfaces as NullPointerException or index errors rather than as empty results.
 */
package me.belratro.method;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import me.belratro.App;
import me.belratro.DebugLog;
import me.belratro.exception.ParserException;
import me.belratro.method.request.AlbumsRequest;
import me.belratro.method.request.AudioPageRequest;
import me.belratro.method.request.AudioSearchRequest;
import me.belratro.method.request.VideoSearchRequest;
import me.belratro.model.Album;
import me.belratro.model.AudioItem;
import me.belratro.model.ResultList;
import me.belratro.model.TimeUtils;
import me.belratro.model.VideoItem;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ResultParser {

    /**
     * Each videos_row element becomes a VideoItem in document order. A row missing its image
     * block, img tag, duration, info block or title link throws NullPointerException.
     */
    static ResultList parseVideos(String str) {

        DebugLog.log("start");
        long startTime = System.currentTimeMillis();

        // strip comment openers so markup inside HTML comments gets parsed too
        str = str.replace("<!--", "");

        ResultList content = new ResultList();

        Document document = Jsoup.parse(str);

        Elements rows = document.getElementsByClass("videos_row");
        for (Element e : rows) {
            Element img = e.getElementsByClass("img").first();
            Element image_div = img.getElementsByClass("image_div").first();

            // The href must contain '?'. The text before it has "video" removed and is split on
            // '_', so "video12_34?z=1" gives owner 12 and id 34. Without '?', substring throws,
            // and a non-numeric part later fails Long.parseLong.
            String[] ids = image_div.attr("href").substring (0, image_div.attr("href").indexOf ("?")).replace ("video", "").split ("_");
            String owner_id = ids[0];
            String id       = ids[1];

            String img_src = image_div.getElementsByTag("img").first().attr("src");
            img_src = normalizeUrl(img_src);
            String duration = img.getElementsByClass("duration").first().text();

            Element info = e.getElementsByClass("info").first();
            String title = StringEscapeUtils.unescapeHtml4(info.getElementsByClass("title").first().getElementsByTag("a").first().text());

            // The set always holds 240 and sorts as strings, so links 720 and 1080 give 1080, 240,
            // 720; repeated qualities collapse.
            TreeSet<String> qualityList = new TreeSet<String>();
            qualityList.add("240");
            Element quality = info.getElementsByClass("search_video_quality").first();
            if (null != quality) {
                for (Element a : quality.getElementsByTag("a"))
                    qualityList.add(a.text());
            }

            final VideoItem item = new VideoItem(title,
                                   img_src,
                                   qualityList,
                                   TimeUtils.parseDuration(duration),
                                   Long.parseLong(id),
                                   Long.parseLong(owner_id));
            content.add(item);
        }

        long endTime = System.currentTimeMillis();
        DebugLog.log(endTime - startTime);

        return content;
	}

    /**
     * A path-only value gets authority vk.com, and any value without a scheme gets http. A
     * scheme-relative value therefore keeps its host and gains only the scheme.
     */
    private static String normalizeUrl(String thumb) {
        Uri img_uri = Uri.parse(thumb);
        if (null == img_uri.getHost())
            img_uri = img_uri.buildUpon().authority("vk.com").build();

        if (null == img_uri.getScheme())
            img_uri = img_uri.buildUpon().scheme("http").build();
        return img_uri.toString();
    }
	
	/**
	 * Each element with class audio yields an AudioItem. Its id is the text before the first comma
	 * of the first input's value ("a,b" gives "a"). Its title is taken from the first element
	 * whose id starts with "title".
	 */
	static ResultList parseAudioSearch (String str) {

        DebugLog.log("start");
        long startTime = System.currentTimeMillis();

        ResultList content = new ResultList();

        // strip comment openers so markup inside HTML comments gets parsed too
        str = str.replace("<!--", "");

        Document document = Jsoup.parse(str);

        Elements audios = document.getElementsByClass("audio");
        for (Element e : audios) {
            String inputValue = e.getElementsByTag("input").first().attr("value");
            String id = inputValue.split(",")[0];
            String duration = e.getElementsByClass("duration").first().text();

            Element title_wrap = e.getElementsByClass("title_wrap").first();
            String artist = StringEscapeUtils.unescapeHtml4(title_wrap.getElementsByTag("b").first().text());
            String title  = StringEscapeUtils.unescapeHtml4(title_wrap.getElementsByAttributeValueStarting("id", "title").first().text());

            // The id string's hashCode fills the numeric first argument, the string itself is
            // passed again later, and the last argument is fixed at 0.
            final AudioItem item = new AudioItem(id.hashCode(),
            		null,
                    artist,
                    title,
                    TimeUtils.parseDuration(duration),
                    id,
                    0);
            content.add(item);
        }

        long endTime = System.currentTimeMillis();
        DebugLog.log("time: " + (endTime - startTime));
        DebugLog.log("size: " + content.size());

        return content;
	}
	
	/**
	 * Same steps as parseAudioSearch, except the title comes from the first element with class
	 * title inside title_wrap.
	 */
	private static ResultList parseAudioPage (String str) {

        DebugLog.log("start");
        long startTime = System.currentTimeMillis();

        ResultList content = new ResultList();

        // strip comment openers so markup inside HTML comments gets parsed too
        str = str.replace("<!--", "");

        Document document = Jsoup.parse(str);

        Elements audios = document.getElementsByClass("audio");
        for (Element e : audios) {
            String inputValue = e.getElementsByTag("input").first().attr("value");
            String id = inputValue.split(",")[0];
            String duration = e.getElementsByClass("duration").first().text();

            Element title_wrap = e.getElementsByClass("title_wrap").first();
            String artist = StringEscapeUtils.unescapeHtml4(title_wrap.getElementsByTag("b").first().text());
            String title  = StringEscapeUtils.unescapeHtml4(title_wrap.getElementsByClass("title").first().text());

            final AudioItem item = new AudioItem(id.hashCode(),
            		null,
                    artist,
                    title,
                    TimeUtils.parseDuration(duration),
                    id,
                    0);
            content.add(item);
        }

        long endTime = System.currentTimeMillis();
        DebugLog.log("time: " + (endTime - startTime));
        DebugLog.log("size: " + content.size());

        return content;
	}

    /**
     * The response is split on "<!>". Segment 5 holds the audio JSON and segment 6 the albums
     * JSON, so a response with fewer segments throws ArrayIndexOutOfBoundsException. Depending on
     * the request class, this returns the audios, the albums, one album's audios or null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object parseJsonResults (VkMethod method,
    		String str) throws JSONException {
        DebugLog.log("start");
        long startTime = System.currentTimeMillis();

        String[] responses = str.split("<!>");
        JSONObject audioObj;
        JSONArray audioRow;
        List albumList;
        final ResultList audios = new ResultList();
        JSONArray audioArr;
        JSONObject album;

        // Each audio row is a JSON array read by position. Elements 5 and 6 are HTML-unescaped,
        // element 4 is parsed as a duration, element 1 is read as a long and element 8 must be a
        // numeric string.
        if (method instanceof AudioListRequest || method instanceof AlbumAudioRequest) {
            final JSONObject sourceObj = new JSONObject(responses[5]);
            audioArr = sourceObj.getJSONArray("all");
            for (int i = 0; i < audioArr.length(); i++) {
                audioRow = audioArr.getJSONArray(i);
                final String duration = audioRow.getString(4);
                final AudioItem item = new AudioItem(StringEscapeUtils.unescapeHtml4(audioRow.getString(5)),
                        StringEscapeUtils.unescapeHtml4(audioRow.getString(6)),
                        audioRow.getString(2),
                        TimeUtils.parseDuration(duration),
                        audioRow.getLong(1),
                        0,
                        Long.parseLong(audioRow.getString(8)));
                audios.add(item);
            }
        }

        albumList = new ArrayList();
        // Albums are also parsed for album-audio requests but not returned for them. A missing or
        // empty albums object leaves the list empty, and album order follows the JSON key order.
        if (method instanceof AlbumsRequest || method instanceof AlbumAudioRequest) {
            audioObj = new JSONObject(responses[6]);
            final JSONObject albums = audioObj.optJSONObject("albums");
            if (albums != null && albums.length() > 0) {
	            final JSONArray names = albums.names();
	            for (int i = 0; i < names.length(); i++) {
	                album = albums.getJSONObject(names.getString(i));
	                albumList.add(new Album(album.getInt("id"), album.getString("title")));
	            }
	        }
        }

        // albumList doubles as the return slot: an AudioListRequest gets the parsed audios, an
        // AlbumsRequest the albums, and any other class null.
        if (method instanceof AudioListRequest) {
            albumList = audios;
        } else if (method instanceof AlbumsRequest) {
            // the albums parsed above are returned as they are
        } else if (method instanceof AlbumAudioRequest) {
            albumList = new ArrayList();
            // album_id must be a numeric String; if it is absent, Long.parseLong throws
            // NumberFormatException. Audios from other albums are dropped and the rest keep their
            // order.
            long albumId = Long.parseLong((String) method.params.get("album_id"));
            for (Object entry : audios) {
                AudioItem audio = (AudioItem) entry;
                if (audio.getAlbumId() == albumId)
                    albumList.add(audio);
            }
        } else {
            albumList = null;
        }

        long endTime = System.currentTimeMillis();
        DebugLog.log("time: " + (endTime - startTime));

        return albumList;
    }

    /**
     * GetPopularAudioMethod shares the audio-page parser, and any class not listed gets null.
     */
    public static ResultList parseResults(String str,
    		VkMethod method) {
    	ResultList content = null;
        if (method instanceof AudioSearchRequest) {
            content = parseAudioSearch(str);
        } else if (method instanceof VideoSearchRequest) {
            content = parseVideos(str);
        } else if (method instanceof AudioPageRequest) {
            content = parseAudioPage(str);
        } else if (method instanceof GetPopularAudioMethod) {
            content = parseAudioPage(str);
        }
        return content;
    }

    /**
     * Sets either a direct video URL or an embed URL on v. An html5 player script takes priority.
     * Otherwise the vars object is used, and when that has no uid, the page's iframe or its opts
     * variable supplies an embed URL.
     */
    public static void resolveVideoUrl(String html,
                                       VideoItem v,
                                       Activity activity) throws ParserException, JSONException {
        Map<String, String> opts;
        int ind;
        // Only the text from the player function to its first closing brace is scanned, line by
        // line.
        if (html.indexOf("function createHtml5Player() {") != -1) {
            int start = html.indexOf("function createHtml5Player() {");
            String tmpStr = html.substring(start);
            int end = tmpStr.indexOf("}");
            tmpStr = tmpStr.substring(0, end);
            String[] metadata = tmpStr.split("\n");
            tmpStr = "";
            for (String line : metadata) {
                if (line.contains("<source src=")) {
                    // The URL runs from the first "http" to four characters before ".mp4", so a
                    // line ending in "v.360.mp4" keeps everything up to "v". A line without "http"
                    // makes substring throw.
                    start = line.indexOf("http");
                    end = line.indexOf(".mp4");
                    tmpStr = line.substring(start, end - 4);
                    break;
                }
            }
            // If no source line matched, tmpStr stays empty; the number of lines in the function
            // body is passed as the third argument.
            v.setVideoUrl(VideoSourceTask.buildQualityUrl(tmpStr,
                    activity,
                    metadata.length));
        } else {
            String value;
            opts = new HashMap<String, String>();
            String unescaped = StringEscapeUtils.unescapeHtml4(html);
            try {
                // When parseJsVar throws, opts keeps the empty map created above, so a page
                // without "var vars" falls through to the embed branch.
                opts = VkMethod.parseJsVar(unescaped, "vars");
            } catch (JSONException e) {
                e.printStackTrace();
                // fall back to reading the needed fields out of "var vars" by hand
                ind = unescaped.indexOf("var vars");
                if (ind != -1) {
                    int varEnd;
                    String vars = unescaped.substring(ind);
                    ind = vars.indexOf("{");
                    varEnd = vars.indexOf("};");
                    vars = vars.substring(ind, varEnd + 1);
                    DebugLog.log(vars);
                    for (String att : new String[]{"uid", "host", "vtag", "vkid", "no_flv", "hd"}) {
                        // Each value is the text after the field's colon up to the next comma,
                        // with quotes removed, so "hd":"2", yields 2. A missing field, or a last
                        // field with no comma after it, makes substring throw.
                        ind = vars.indexOf("\"" + att + "\":");
                        String field = vars.substring(ind);
                        varEnd = field.indexOf(":");
                        field = field.substring(varEnd + 1);
                        varEnd = field.indexOf(",");
                        value = field.substring(0, varEnd).replace("\"", "");
                        opts.put(att, value);
                        DebugLog.log(att + " : " + value);
                    }
                }
            }
            String videoUrl;
            if (opts != null && opts.size() != 0 && opts.get("uid") != null) {
                // A uid of "0" builds an assets path from host, vtag and vkid. Any other uid
                // builds a cs-prefixed host with a /u path and the videos/vtag path.
                if (opts.get("uid").equals("0")) {
                    videoUrl = "http://" + opts.get("host") +
                            "/assets/video/" + opts.get("vtag") + opts.get("vkid") + ".vk.flv";
                } else {
                    videoUrl = "http://" +
                            "cs" + opts.get("host") +
                            ".vk.com" + "/u" + opts.get("uid") +
                            "/videos/" + opts.get("vtag");
                    // A plain .flv is used only when no_flv and hd are both "0"; otherwise hd,
                    // parsed as an int, picks the quality URL.
                    if (opts.get("no_flv").equals("0") && opts.get("hd").equals("0")) {
                        videoUrl += ".flv";
                    } else {
                        videoUrl = VideoSourceTask.buildQualityUrl(videoUrl, activity, Integer.parseInt(opts.get("hd")));
                    }
                }
                v.setVideoUrl(videoUrl);
            } else {
                unescaped = unescaped.replace("<!--", "");
                Document document = Jsoup.parse(unescaped);
                Element iframe = document.getElementsByTag("iframe").first();
                // The first iframe's src wins. Failing that, the opts variable must supply url,
                // and a scheme-relative url is given "http:".
                if (iframe != null) {
                    v.setEmbedUrl(iframe.attr("src"));
                } else {
                    opts = VkMethod.parseJsVar(unescaped, "opts");
                    if (opts == null || opts.size() == 0)
                        throw new ParserException();
                    if (opts.get("url").startsWith("//")) {
                        v.setEmbedUrl("http:" + opts.get("url"));
                    } else {
                        v.setEmbedUrl(opts.get("url"));
                    }
                }
            }
        }
        // Runs after every branch; ParserException here means App.isIntentSupported returned false
        // for viewing v.getUrl().
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(v.getUrl()));
        if (!App.isIntentSupported(intent)) {
            throw new ParserException();
        }
    }
}
