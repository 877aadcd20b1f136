/*
 * Tests ResultParser directly under RobolectricTestRunner, with no fake server. The first test
 * parses HTML audio rows for search and page requests. The second parses "<!>"-separated JSON into
 * tracks, albums or one album's tracks. The third resolves a video URL from each page form, checks
 * whether the result plays in the app, and expects a ParserException for pages with no usable URL.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeSet;

import me.belratro.exception.ParserException;
import me.belratro.method.AlbumAudioRequest;
import me.belratro.method.AudioListRequest;
import me.belratro.method.ResultParser;
import me.belratro.method.request.AlbumsRequest;
import me.belratro.method.request.AudioPageRequest;
import me.belratro.method.request.AudioSearchRequest;
import me.belratro.model.AudioItem;
import me.belratro.model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * Two rows, the second inside an HTML comment, which is still expected to be parsed. T1 and T2
     * mark the title element, and each test rewrites them into the form its request reads. The URL
     * is the input value before the comma, and "&amp;" must come out as "&".
     */
    private static final String ROWS = "<div class=audio><input value='http://a/1.mp3,60'><div class=duration>1:00</div>"
            + "<div class=title_wrap><b>A &amp; B</b><span T1>One</span></div></div>"
            + "<!--<div class=audio><input value='http://a/2.mp3,5'><div class=duration>1:02:03</div>"
            + "<div class=title_wrap><b>C</b><span T2>Two</span></div></div>-->";

    @Test
    public void searchAndPageRowsReadTheirTitleTheirOwnWay() {
        // "T(\\d)" becomes "id=title$1", so "<span T1>" turns into "<span id=title1>"; no other
        // capital T followed by a digit occurs in ROWS.
        List search = ResultParser.parseResults(ROWS.replaceAll("T(\\d)", "id=title$1"), new AudioSearchRequest("q"));
        List page = ResultParser.parseResults(ROWS.replaceAll("T\\d", "class=title"), new AudioPageRequest(5));
        for (List rows : new List[] {search, page}) {
            assertEquals(2, rows.size());
            assertEquals("A & B - One", rows.get(0).toString());
            assertEquals("http://a/1.mp3", ((AudioItem) rows.get(0)).getUrl());
            // The second row's duration is 1:02:03, so 3600 + 2·60 + 3 = 3723 seconds.
            assertEquals(3723, ((AudioItem) rows.get(1)).getDuration());
        }
        // The same rows are not read as albums, and the parser returns null for them.
        assertNull(ResultParser.parseResults(ROWS, new AlbumsRequest()));
    }

    /**
     * Five "<!>" separators come before the track JSON, and a final one comes before a section the
     * tests append. In each track array, index 1 is the id (11), index 4 is the duration as a
     * string ("61") and index 8 is the value (7) that AlbumAudioRequest(7) matches, so only the
     * first track is in that album.
     */
    private static final String TRACKS = "<!><!><!><!><!>{\"all\":[[1,11,\"u1\",0,\"61\",\"A\",\"One\",0,\"7\"],"
            + "[1,12,\"u2\",0,\"62\",\"B\",\"Two\",0,\"0\"]]}<!>";

    @Test
    public void jsonResultsGiveTracksAlbumsOrOneAlbum() throws Exception {
        List all = (List) ResultParser.parseJsonResults(new AudioListRequest(), TRACKS + "{}");
        assertEquals(2, all.size());
        assertEquals(61, ((AudioItem) all.get(0)).getDuration());

        List albums = (List) ResultParser.parseJsonResults(new AlbumsRequest(),
                TRACKS + "{\"albums\":{\"7\":{\"id\":7,\"title\":\"Road\"}}}");
        assertEquals("[Road]", albums.toString());
        // A missing or empty "albums" object gives an empty list rather than null.
        assertTrue(((List) ResultParser.parseJsonResults(new AlbumsRequest(), TRACKS + "{}")).isEmpty());
        assertTrue(((List) ResultParser.parseJsonResults(new AlbumsRequest(), TRACKS + "{\"albums\":{}}")).isEmpty());

        List album = (List) ResultParser.parseJsonResults(new AlbumAudioRequest(7), TRACKS + "{}");
        assertEquals(1, album.size());
        assertEquals(11, ((AudioItem) album.get(0)).getId());
    }

    /**
     * Resolves the page into a fresh VideoItem and reports its URL followed by " in app" or "
     * outside", so each case is checked with one string.
     */
    private static String resolve(String page) throws Exception {
        VideoItem video = new VideoItem("v", "t", new TreeSet<String>(), 1, 2, 3);
        ResultParser.resolveVideoUrl(page, video, Robolectric.setupActivity(Activity.class));
        return video.getUrl() + (video.canPlayInApp() ? " in app" : " outside");
    }

    @Test
    public void videoUrlsResolveFromEachPageForm() throws Exception {
        AppTest.installViewer();
        // The page lists a .360 source, yet the expected URL has .480 in its place.
        assertEquals("http://h/v.480.mp4 in app", resolve("function createHtml5Player() {\n<source src=\"http://h/v.360.mp4\">\n\n}"));
        assertEquals("http://cs7.vk.com/u1/videos/t.480.mp4 in app", resolve(
                "var vars = {\"uid\":\"1\",\"host\":\"7\",\"vtag\":\"t\",\"vkid\":\"9\",\"no_flv\":\"1\",\"hd\":\"2\"};"));
        assertEquals("http://cs7.vk.com/u1/videos/t.flv in app", resolve(
                "var vars = {\"uid\":\"1\",\"host\":\"7\",\"vtag\":\"t\",\"vkid\":\"9\",\"no_flv\":\"0\",\"hd\":\"0\"};"));
        assertEquals("http://7/assets/video/t9.vk.flv in app", resolve(
                "var vars = {\"uid\":\"0\",\"host\":\"7\",\"vtag\":\"t\",\"vkid\":\"9\",\"no_flv\":\"1\",\"hd\":\"0\"};"));
        // Iframe and opts URLs are opened outside the app; the protocol-relative "//p.org/v" is
        // given http:.
        assertEquals("https://e.org/embed outside", resolve("<iframe src=\"https://e.org/embed\"></iframe>"));
        assertEquals("http://p.org/v outside", resolve("var opts = {\"url\":\"//p.org/v\"};"));
        // A page with no url, or one with a non-web url, must throw ParserException, and reaching
        // fail means it did not.
        for (String page : new String[] {"var opts = {};", "var opts = {\"url\":\"mailto:x@y.z\"};"}) {
            try {
                resolve(page);
                fail(page);
            } catch (ParserException expected) {
                assertFalse(page.isEmpty());
            }
        }
    }
}
