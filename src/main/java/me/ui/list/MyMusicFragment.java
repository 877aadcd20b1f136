package me.ui.list;

import me.belratro.model.list.UserMediaList;

public class MyMusicFragment extends BasePlayerFragment implements UserListFragment {

    public static final String TAG = "my_music";

    @Override
    public void load() {
        show(new UserMediaList(false, 0, 0));
    }
}
