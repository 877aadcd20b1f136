/*
 * Track search list; load shows an AudioSearchList with a null query, the list shown before any
 * search.
 */
package me.ui.list;

import me.belratro.model.list.AudioSearchList;

public class MusicSearchFragment extends BasePlayerFragment implements SearchListFragment {

    public static final String TAG = "music_search";

    @Override
    public void load() {
        show(new AudioSearchList(null));
    }
}
