/*
 * Builds rows straight from the fragment's current mediaList, so the count and content follow
 * whichever list is shown. As an Observer of that list it redraws everything on any ListEvent. Row
 * views are cached in a ViewHolder tag so that recycled rows skip the inflate and the lookups. The
 * subclass decides the layout, and the subclass's createCache supplies a shared object made on
 * first use.
 */
package me.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cearned.R;

import java.util.Observable;
import java.util.Observer;

import me.belratro.model.MediaEntry;
import me.belratro.model.TimeUtils;

/**
 * The rows of the fragment's list, redrawn when the list changes.
 */
abstract class MediaListAdapter extends BaseAdapter implements Observer {

    final BaseListFragment fragment;
    /**
     * Created on first use by getCache; one per adapter.
     */
    private Object cache;

    MediaListAdapter(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    abstract Object createCache();

    Object getCache() {
        // A null from createCache is asked for again on the next call.
        if (cache == null) {
            cache = createCache();
        }
        return cache;
    }

    Object getEntry(int position) {
        // Indexes the live list with no copy, so removals show on the next redraw.
        return fragment.mediaList.get(position);
    }

    @Override
    public int getCount() {
        return fragment.mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        boolean tracks = this instanceof TrackListAdapter;
        // Only a new row is inflated and given a holder; a recycled row already carries its holder
        // in the tag.
        if (row == null) {
            row = LayoutInflater.from(fragment.activity).inflate(
                    tracks ? R.layout.r_track : R.layout.r_thumb, parent, false);
            ViewHolder holder = tracks ? new TrackViewHolder() : new ThumbViewHolder();
            if (tracks) {
                ((TrackViewHolder) holder).playButton = row.findViewById(R.id.play);
                ((TrackViewHolder) holder).seekBar = row.findViewById(R.id.seek);
            } else {
                ((ThumbViewHolder) holder).thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
            }
            // Lets the row's menu listener reach the fragment and its activity.
            holder.adapter = this;
            holder.titleView = (TextView) row.findViewById(R.id.title);
            holder.subtitleView = (TextView) row.findViewById(R.id.subtitle);
            holder.countView = (TextView) row.findViewById(R.id.count);
            row.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) row.getTag();
        MediaEntry entry = (MediaEntry) getEntry(position);
        holder.titleView.setText(entry.toString());
        int duration = entry.getDuration();
        // A duration of 0 or less leaves the subtitle blank; 185 is passed to formatDuration.
        holder.subtitleView.setText(duration > 0 ? TimeUtils.formatDuration(duration) : "");
        return row;
    }

    @Override
    public void update(Observable observable, Object event) {
        // Every event, including PLAYBACK and SEEK, redraws all rows.
        notifyDataSetChanged();
    }
}
