/*
 * Track list adapter that marks the playing row and shows an estimated bitrate for each track. The
 * row at the playing list's position gets a spinner while preparing, or otherwise a play or pause
 * button, plus a seek bar attached to playback. Other rows show a play button and hide the seek
 * bar. Bitrates come from a HashMap keyed by track id that ContentLengthTask fills, and only
 * PLAYBACK and LIST events from the observed list redraw the rows.
 */
package me.ui.list;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cearned.R;

import java.util.HashMap;
import java.util.Observable;

import me.belratro.model.Track;
import me.belratro.model.list.ListEvent;
import me.belratro.model.list.MediaList;

class TrackListAdapter extends MediaListAdapter {

    final BasePlayerFragment owner;
    private ProgressBar progressBar;
    /**
     * The list whose playback state drives the rows; ServiceAttachCallback plays it at a clicked
     * position.
     */
    MediaList playingItem;

    public TrackListAdapter(BasePlayerFragment fragment) {
        super(fragment);
        owner = fragment;
        playingItem = fragment.mediaList;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // One spinner serves the whole adapter and is placed in whichever row is preparing.
        progressBar = new ProgressBar(fragment.activity);
        progressBar.setLayoutParams(layoutParams);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected Object createCache() {
        return createSizeCache();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TrackViewHolder h = (TrackViewHolder) v.getTag();
        Track item = (Track) getEntry(position);

        if (playingItem.getPlayingPosition() == position) {
            if (playingItem.isPreparing()) {
                showProgress(v);
            } else {
                showPlayButton(v);
                h.playButton.setBackgroundResource(playingItem.isPlaying() ? R.drawable.pause : R.drawable.play);
            }
            h.seekBar.setVisibility(View.VISIBLE);
            playingItem.attachSeekBar(h.seekBar);
        } else {
            showPlayButton(v);
            h.playButton.setBackgroundResource(R.drawable.play);
            h.seekBar.setVisibility(View.GONE);
        }

        // Each bind creates a listener carrying this row's position, because recycled views change
        // position.
        h.playButton.setOnClickListener(new PlayClickListener(this, position));
        int durationSeconds = item.getDuration();
        // A duration of 0 would divide by zero in ContentLengthTask, so such tracks never fetch
        // and show no count.
        if (durationSeconds != 0) {
            long id = item.getId();
            HashMap sizeCache = (HashMap) getCache();
            Integer kbps = (Integer) sizeCache.get(id);
            if (kbps != null) {
                if (kbps > 0) {
                    h.countView.setVisibility(View.VISIBLE);
                    h.countView.setText("" + kbps);
                } else {
                    h.countView.setVisibility(View.GONE);
                }
            } else {
                // A 0 marks a fetch in progress, so later binds start no second task. The 0 also
                // hides the count, as does a failed fetch that computes to 0.
                sizeCache.put(id, 0);
                h.countView.setVisibility(View.GONE);
                new ContentLengthTask(this, item, sizeCache, id, durationSeconds).start();
            }
        } else {
            h.countView.setVisibility(View.GONE);
        }

        return v;
    }

    @SuppressLint("UseSparseArrays")
    protected HashMap createSizeCache() {
        return new HashMap();
    }

    private void showProgress(final View v) {
        swapIndicator(v, progressBar);
    }

    private void showPlayButton(final View v) {
        TrackViewHolder h = (TrackViewHolder) v.getTag();
        swapIndicator(v, h.playButton);
    }

    /**
     * Replaces the first child of the row's linear layout only when the indicator has no parent;
     * an indicator that is already placed stays where it is.
     */
    private void swapIndicator(final View v, final View indicatorView) {
        if (indicatorView.getParent() == null) {
            LinearLayout linlay = (LinearLayout) v.findViewById(R.id.linear_layout);
            linlay.removeViewAt(0);
            linlay.addView(indicatorView, 0);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // All other events are ignored.
        switch ((ListEvent) data) {
            case PLAYBACK:
                // Fall-through intentionally.
            case LIST:
                super.update(observable, data);
                break;
            default:
                break;
        }
    }
}
