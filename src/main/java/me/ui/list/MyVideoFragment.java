/*
 * The user's own videos: video true with owner 0 searches the source videos0.
 */
package me.ui.list;

import me.belratro.model.list.UserMediaList;

public class MyVideoFragment extends ItemListFragment implements UserListFragment {

    public static final String TAG = "my_video";

    @Override
    public void load() {
        show(new UserMediaList(true, 0, 0));
    }
}
