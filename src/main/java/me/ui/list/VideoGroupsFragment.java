/*
 * Groups list whose chosen group shows videos when its parent is VideoMediaFragment.
 */
package me.ui.list;

public class VideoGroupsFragment extends MusicFriendsFragment implements GroupsListFragment {

    public static final String TAG = "video_groups";
}
