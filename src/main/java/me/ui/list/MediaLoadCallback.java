/*
 * Builds an AudioSearchList or a VideoSearchList for the stored query, chosen by the owner's
 * subclass. It loads that list with a SearchResultCallback aimed at the given list fragment.
 * BaseMediaFragment.search creates one of these per query.
 */
package me.ui.list;

import me.belratro.model.list.AudioSearchList;
import me.belratro.model.list.SearchList;
import me.belratro.model.list.VideoSearchList;

class MediaLoadCallback implements ListFragmentCallback {

    final BaseMediaFragment owner;
    final String query;

    MediaLoadCallback(BaseMediaFragment owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void loadInto(BaseListFragment list) {
        SearchList request = null;

        if (owner instanceof MusicMediaFragment) {
            request = new AudioSearchList(query);
        } else if (owner instanceof VideoMediaFragment) {
            request = new VideoSearchList(query);
        }

        request.load(owner.activity,
                new SearchResultCallback(this, list));
    }
}
