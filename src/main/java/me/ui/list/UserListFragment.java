/*
 * Marker for the user's own lists, which get BaseListFragment's long-press item menu.
 */
package me.ui.list;

public interface UserListFragment extends ContentFragment {
}
