package me.ui.list;

import me.belratro.callback.Callback;

/**
 * Shows the loaded search list in the list fragment.
 */
class SearchResultCallback implements Callback {

    final MediaLoadCallback owner;
    final BaseListFragment list;

    SearchResultCallback(MediaLoadCallback owner, BaseListFragment list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onResult(Object mediaList) {
        list.onResult(mediaList);
    }
}
