/*
 * Friends fragment that loads groups, since it is a GroupsListFragment.
 */
package me.ui.list;

public class MusicGroupsFragment extends MusicFriendsFragment implements GroupsListFragment {

    public static final String TAG = "music_groups";
}
