/*
 * Checks the main screen as it opens, before any login: the Music and Video tabs, and the search
 * action view with its field and button. It also checks the titles of the menu items, and that
 * action_user's title changes with the selected tab.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.cearned.R;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void mainShowsTabsWithTheirMediaMenu() throws Exception {
        assertEquals("Music", main.getActionBar().getTabAt(0).getText());
        assertEquals("Video", main.getActionBar().getTabAt(1).getText());
        Menu menu = shadowOf(main).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.action_search).getActionView().findViewById(R.id.autocomplete_view));
        assertNotNull(menu.findItem(R.id.action_search).getActionView().findViewById(R.id.search_button));
        assertEquals("My music", menu.findItem(R.id.action_user).getTitle());
        assertEquals("Friends", menu.findItem(R.id.action_friends).getTitle());
        assertEquals("Groups", menu.findItem(R.id.action_groups).getTitle());

        // After switching to Video, the menu is read again and action_user is titled "My video"
        // instead of "My music".
        selectTab(1);
        assertEquals("My video", shadowOf(main).getOptionsMenu().findItem(R.id.action_user).getTitle());
    }
}
