package me.ui.list;

import android.os.Bundle;

public class MusicMediaFragment extends BaseMediaFragment {

    /**
     * Before any search, the search list shows the popular tracks; they load once, when the
     * search list is first made, and attaching the tab again keeps what its list shows.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (childManager.findFragmentByTag(MusicSearchFragment.TAG) == null) {
            getAudioFragment().load();
        }
    }
}
