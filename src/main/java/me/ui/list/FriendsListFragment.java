/*
 * Marker for friends lists; it declares nothing beyond load.
 */
package me.ui.list;

public interface FriendsListFragment extends ContentFragment {
}
