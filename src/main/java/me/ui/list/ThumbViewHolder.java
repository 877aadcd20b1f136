/*
 * Row view holder that adds the thumbnail image view for media entries.
 */
package me.ui.list;

import android.widget.ImageView;

class ThumbViewHolder extends ViewHolder {

    ImageView thumbnail;
}
