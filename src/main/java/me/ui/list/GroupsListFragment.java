/*
 * Marker that makes MusicFriendsFragment load groups instead of friends.
 */
package me.ui.list;

public interface GroupsListFragment extends ContentFragment {
}
