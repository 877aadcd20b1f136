package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.cearned.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * NATIVE graphics makes Robolectric decode the thumbnails for real, so thumbnailWidth reads the
 * image's actual width of 32.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest extends AppTest {

    /**
     * Builds a fresh view for row 0 and reads its thumbnail bitmap's width; this throws until the
     * drawable is a BitmapDrawable, which waitFor tolerates.
     */
    private int thumbnailWidth(ListFragment list) {
        ImageView image = list.getListAdapter().getView(0, null, list.getListView()).findViewById(R.id.thumbnail);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Counts thumbnail downloads so far, as requests whose path contains "/img/".
     */
    private long downloads() {
        return server.requests.stream().filter(r -> r.contains("/img/")).count();
    }

    @Test
    public void videoSearchShowsThumbnailsAndOpensTheResolvedVideo() throws Exception {
        installViewer();
        logIn("token-anna");
        selectTab(1);
        search("harbour");
        ListFragment list = child(1, "video_search");
        waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("Harbour at dawn 1:35", "Harbour concert 62:05"), rows(list));
        waitFor(() -> thumbnailWidth(list) == 32);
        // After each trim the rows are rebuilt. TRIM_MEMORY_BACKGROUND is expected to cost one new
        // download and TRIM_MEMORY_MODERATE two, so only the stronger level drops both cached
        // thumbnails.
        for (int level : new int[] {ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, ComponentCallbacks2.TRIM_MEMORY_MODERATE}) {
            long downloads = downloads();
            main.onTrimMemory(level);
            rows(list);
            waitFor(() -> downloads() == downloads + (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE ? 2 : 1));
        }

        ListView view = list.getListView();
        view.performItemClick(null, 0, 0);
        Intent video = waitForIntent(Intent.ACTION_VIEW);
        assertEquals("https://vk.com/media/v201.480.mp4", video.getDataString());
        assertEquals("video/*", video.getType());

        // With video_warning on, the second video asks for confirmation each time it is clicked,
        // not just the first, and then opens its youtube.com embed URL.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("video_warning", true).commit();
        for (int time = 0; time < 2; time++) {
            view.performItemClick(null, 1, 1);
            AlertDialog confirm = waitForDialog();
            assertEquals("Watch on youtube.com", shadowOf(confirm).getMessage().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("https://www.youtube.com/embed/v203", waitForIntent(Intent.ACTION_VIEW).getDataString());
        }

        search("dawn");
        waitFor(() -> rows(list).size() == 1);
        // ShadowLog keeps entries from the earlier trims too, so three "evicting" entries counts
        // every eviction in the test.
        main.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertEquals(3, ShadowLog.getLogsForTag("ThumbCashe").stream().filter(log -> log.msg.startsWith("evicting")).count());
    }
}
