/*
 * Binds a real MusicService and gives the fake media player the two playable track files. It then
 * logs in and drives the play buttons on the popular-tracks list. The test checks each row's
 * bitrate label, that the play and pause drawables and the seek bar follow the track being played,
 * that a second press pauses, that pressing another row switches tracks, and that the icon returns
 * to play when the track ends.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cearned.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import me.belratro.service.MusicService;

public class PlayTest extends AppTest {

    private ListFragment list;

    /**
     * getChildAt counts visible children, which match list positions here because the three-row
     * list is not scrolled.
     */
    private View row(int position) {
        return list.getListView().getChildAt(position);
    }

    /**
     * Returns the resource the play button's background was created from, so play and pause can be
     * compared with R.drawable ids.
     */
    private int button(int position) {
        return shadowOf(row(position).findViewById(R.id.play).getBackground()).getCreatedFromResId();
    }

    /**
     * Idles the main looper after the click so the row reflects the result.
     */
    private void press(int position) {
        row(position).findViewById(R.id.play).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playPausesAndSwitchesTracksEachRowShowingItsBitrate() throws Exception {
        // The host's part: Android binds the service, and the device can play the tracks' files.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        // MediaInfo(200000, 100) gives each file a duration of 200000 ms (200 s) and a preparation
        // delay of 100 ms, which the idle periods below are sized to.
        for (String id : new String[] {"101", "102"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vk.com/media/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(200000, 100));
        }
        logIn("token-anna");
        list = child(0, "music_search");
        // The test waits for the second row to show "320", then reads the first row's "128". The
        // third track has no registered file, and its count view is gone.
        waitFor(() -> rows(list).size() == 3 && "320".contentEquals(((TextView) row(1).findViewById(R.id.count)).getText()));
        assertEquals("128", ((TextView) row(0).findViewById(R.id.count)).getText().toString());
        assertEquals(View.GONE, row(2).findViewById(R.id.count).getVisibility());

        press(0);
        // Right after the press, a ProgressBar leads the row while the track prepares.
        assertTrue(((LinearLayout) row(0).findViewById(R.id.linear_layout)).getChildAt(0) instanceof ProgressBar);
        // Idling 100 ms covers the preparation delay, after which row 0 shows pause and its seek
        // bar, and row 1 keeps play and has no seek bar.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.pause, button(0));
        assertEquals(R.drawable.play, button(1));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.seek).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.seek).getVisibility());

        press(0);
        assertEquals(R.drawable.play, button(0));

        // Pressing another row stops the first: row 0 goes back to play while row 1 takes pause
        // and the seek bar.
        press(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.play, button(0));
        assertEquals(R.drawable.pause, button(1));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.seek).getVisibility());

        // 200 s reaches the 200000 ms duration, so the track completes and its button returns to
        // play.
        ShadowLooper.idleMainLooper(200, TimeUnit.SECONDS);
        assertEquals(R.drawable.play, button(1));
    }
}
