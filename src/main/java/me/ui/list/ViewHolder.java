/*
 * Caches a list row's shared child views and its adapter; it is stored as the row view's tag.
 */
package me.ui.list;

import android.view.View;
import android.widget.TextView;

class ViewHolder {

    TextView titleView;
    TextView subtitleView;
    View playingIndicator;
    View thumbnailContainer;
    TextView countView;
    MediaListAdapter adapter;
}
