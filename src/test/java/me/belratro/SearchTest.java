/*
 * Logs in and checks the Music tab's search list. At start it holds the popular tracks. A search
 * replaces them with the matches, and those stay after a tab switch with no new get_popular
 * request. A query with no matches empties the list, and the search field suggests earlier
 * queries.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.support.v4.app.ListFragment;
import android.widget.AutoCompleteTextView;

import com.cearned.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

public class SearchTest extends AppTest {

    @Test
    public void afterTheLoginAtStartTheMusicTabListsPopularTracks() throws Exception {
        logIn("token-anna");
        // "Red Sky" is expected with a trailing space where the other rows carry a duration.
        waitFor(() -> rows(child(0, "music_search")).size() == 3);
        assertEquals(Arrays.asList("Blue Harbour - Night Train 4:05", "Blue Harbour - Morning Light 3:20",
                "The Foxes - Red Sky "), rows(child(0, "music_search")));
    }

    @Test
    public void searchListsTheMatchingTracksAndOffersEarlierQueries() throws Exception {
        logIn("token-anna");
        search("train");
        ListFragment list = child(0, "music_search");
        // The popular list also has three rows starting with "Blue Harbour", so the wait checks
        // for two rows and a second row starting with "Kira" to be sure the search results
        // arrived.
        waitFor(() -> rows(list).size() == 2 && rows(list).get(1).startsWith("Kira"));
        assertEquals(Arrays.asList("Blue Harbour - Night Train 4:05", "Kira Lane - Train of Thought 3:00"), rows(list));
        // The get_popular count taken here must not grow while the tabs are switched. The sleep
        // and idle give any such request time to be made before the count is compared.
        long popular = server.requests.stream().filter(r -> r.contains("act=get_popular")).count();
        selectTab(1);
        selectTab(0);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Blue Harbour - Night Train 4:05", "Kira Lane - Train of Thought 3:00"),
                rows(child(0, "music_search")));
        assertEquals(popular, server.requests.stream().filter(r -> r.contains("act=get_popular")).count());

        search("nothing like this");
        waitFor(() -> rows(list).isEmpty());
        assertEquals(Collections.emptyList(), rows(list));

        AutoCompleteTextView field = (AutoCompleteTextView) Shadows.shadowOf(main).getOptionsMenu()
                .findItem(R.id.action_search).getActionView().findViewById(R.id.autocomplete_view);
        // "RAI" has to match the earlier query "train" in the middle of the word and regardless of
        // case, while "nothing like this" does not match, leaving one suggestion.
        field.setText("RAI");
        waitFor(() -> field.getAdapter().getCount() == 1);
        assertEquals("train", ((Cursor) field.getAdapter().getItem(0)).getString(0));
    }
}
