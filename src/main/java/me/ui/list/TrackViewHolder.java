/*
 * Row view holder that adds a play button and a seek bar for tracks.
 */
package me.ui.list;

import android.widget.Button;
import android.widget.SeekBar;

class TrackViewHolder extends ViewHolder {

    Button playButton;
    SeekBar seekBar;
}
