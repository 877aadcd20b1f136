package me.ui.list;

import android.os.Bundle;

public class MusicMediaFragment extends BaseMediaFragment {

    /**
     * Before any search, the search list shows the popular tracks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAudioFragment().load();
    }
}
