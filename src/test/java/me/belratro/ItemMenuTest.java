/*
 * Opens My music before each test, then drives a row's long-click menu. The choose helper
 * long-clicks a row, takes the popup's first item and picks an action from the dialog that
 * follows. Removing a track takes it off the list and off the user's server-side track list.
 * Deleting a track removes its local file and reloads the list, which keeps all three rows.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.widget.ListView;

import com.cearned.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import me.belratro.model.MediaEntry;

public class ItemMenuTest extends AppTest {

    /**
     * Set by openMyMusic before every test and shared by the helpers.
     */
    private ListFragment list;

    /**
     * Calls the long-click listener directly with a row view built by the adapter. It then runs
     * the popup's first item and clicks dialog item action: 0 removes the track and 1 deletes its
     * file, as the tests use them.
     */
    private void choose(int position, int action) throws Exception {
        ListView view = list.getListView();
        view.getOnItemLongClickListener().onItemLongClick(view,
                list.getListAdapter().getView(position, null, view), position, position);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        shadowOf(waitForDialog()).clickOnItem(action);
    }

    /**
     * Counts every request containing load_audios_silent made so far; a rise shows the list was
     * reloaded.
     */
    private long loads() {
        return server.requests.stream().filter(r -> r.contains("load_audios_silent")).count();
    }

    @Before
    public void openMyMusic() throws Exception {
        logIn("token-anna");
        shadowOf(main).clickMenuItem(R.id.action_user);
        ShadowLooper.idleMainLooper();
        list = child(0, "my_music");
        waitFor(() -> rows(list).size() == 3);
    }

    @Test
    public void removeTakesTheTrackOffTheListAndTheSite() throws Exception {
        choose(0, 0);
        waitFor(() -> rows(list).size() == 2);
        assertEquals("Audio removed", ShadowToast.getTextOfLatestToast());
        // The first row's track is gone from user 1's server list, leaving the other two in order.
        assertEquals("[102,103]", server.user("id", 1).getJSONArray("tracks").toString());
    }

    @Test
    public void deleteRemovesTheLocalCopyAndReloads() throws Exception {
        // The file is created first so that deleting it has something to remove, and the load
        // count is taken before acting so that a later reload can be detected.
        File copy = ((MediaEntry) list.getListAdapter().getItem(1)).getFile();
        copy.createNewFile();
        long loads = loads();
        choose(1, 1);
        waitFor(() -> loads() > loads && rows(list).size() == 3);
        assertFalse(copy.exists());
    }
}
