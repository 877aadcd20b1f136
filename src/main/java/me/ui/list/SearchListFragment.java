/*
 * Search fragments hand themselves, as a BaseListFragment, to a loading callback.
 */
package me.ui.list;

public interface SearchListFragment extends ContentFragment {

    default void requestList(ListFragmentCallback callback) {
        callback.loadInto((BaseListFragment) this);
    }
}
