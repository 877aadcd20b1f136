package me.ui.list;

import android.view.View;
import android.widget.ListView;

import me.belratro.model.MediaEntry;
import me.belratro.model.list.FriendsMediaList;
import me.belratro.model.list.GroupsMediaList;
import me.belratro.model.list.UserMediaList;

/**
 * The user's friends, or groups in the GroupsListFragment subclasses; choosing one shows its
 * music or videos in the user list's place.
 */
public class MusicFriendsFragment extends ItemListFragment implements FriendsListFragment {

    public static final String TAG = "music_friends";

    @Override
    public void load() {
        show(this instanceof GroupsListFragment ? new GroupsMediaList() : new FriendsMediaList());
    }

    @Override
    public void onEntryClick(ListView list, View view, int position, long id) {
        MediaEntry owner = (MediaEntry) list.getItemAtPosition(position);
        BaseMediaFragment screen = (BaseMediaFragment) getParentFragment();
        UserMediaList media = new UserMediaList(screen instanceof VideoMediaFragment, owner.getId(), 0);
        ((BaseListFragment) screen.fragmentFor(media)).show(media);
    }
}
