/*
 * Logs in and opens the user's own media and other people's media through the options menu. On the
 * Music tab it checks My music and an album filter; on the Video tab it checks My video. It then
 * lists friends and groups and opens the chosen one's media. The lists are found by tab index and
 * fragment tag, and rows are compared as they are displayed, as artist and title with a duration
 * or as title with a duration.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.ListFragment;

import com.cearned.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

public class MyMediaTest extends AppTest {

    @Test
    public void myMusicListsTheUsersTracksAndAnAlbumOnlyItsOwn() throws Exception {
        logIn("token-anna");
        shadowOf(main).clickMenuItem(R.id.action_user);
        // Runs the work posted by the menu click before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        ListFragment list = child(0, "my_music");
        waitFor(() -> rows(list).size() == 3);
        assertEquals(Arrays.asList("Blue Harbour - Night Train 4:05", "Blue Harbour - Morning Light 3:20",
                "Kira Lane - Train of Thought 3:00"), rows(list));

        // Rebuilds the options menu now that My music is open, before action_albums is clicked.
        main.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clickMenuItem(R.id.action_albums);
        AlertDialog albums = waitForDialog();
        assertEquals("Road trip", albums.getListView().getAdapter().getItem(0));
        // Choosing "Road trip" narrows the list to its two tracks, dropping "Morning Light" from
        // the middle.
        shadowOf(albums).clickOnItem(0);
        waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("Blue Harbour - Night Train 4:05", "Kira Lane - Train of Thought 3:00"), rows(list));

        selectTab(1);
        shadowOf(main).clickMenuItem(R.id.action_user);
        ShadowLooper.idleMainLooper();
        waitFor(() -> rows(child(1, "my_video")).size() == 2);
        assertEquals(Arrays.asList("Harbour at dawn 1:35", "Train ride 10:20"), rows(child(1, "my_video")));
    }

    @Test
    public void friendsAndGroupsListThenAChosenOnesMedia() throws Exception {
        logIn("token-anna");
        shadowOf(main).clickMenuItem(R.id.action_friends);
        ShadowLooper.idleMainLooper();
        ListFragment friends = child(0, "music_friends");
        waitFor(() -> rows(friends).size() == 1);
        assertEquals("Boris Ivanov ", rows(friends).get(0));
        // The clicked view is null, and the test expects the item listener to work from the
        // position alone.
        friends.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // A friend's tracks are shown in the same my_music fragment that holds the user's own
        // tracks.
        waitFor(() -> rows(child(0, "my_music")).size() == 2);
        assertEquals(Arrays.asList("The Foxes - Red Sky ", "Kira Lane - Paper Boats 2:30"), rows(child(0, "my_music")));

        selectTab(1);
        shadowOf(main).clickMenuItem(R.id.action_groups);
        ShadowLooper.idleMainLooper();
        ListFragment groups = child(1, "video_groups");
        waitFor(() -> rows(groups).size() == 1);
        groups.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // A group's videos likewise reuse the my_video fragment.
        waitFor(() -> rows(child(1, "my_video")).size() == 1);
        assertEquals("Jazz night 30:00", rows(child(1, "my_video")).get(0));
    }
}
