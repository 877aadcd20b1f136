/*
 * load only reloads a list already shown; before the first result it does nothing.
 */
package me.ui.list;

public class VideoSearchFragment extends ItemListFragment implements SearchListFragment {

    public static final String TAG = "video_search";

    @Override
    public void load() {
        if (mediaList != null) {
            mediaList.reload();
        }
    }
}
