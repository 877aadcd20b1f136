/*
 * Fetches a track's content length over the network and turns it into a bitrate in
 * TrackListAdapter's size cache, then refreshes the list. call() runs the fetch, and onComplete
 * receives its result.
 */
package me.ui.list;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import me.belratro.ErrorLog;
import me.belratro.model.Track;
import me.net.task.NetworkTask;

class ContentLengthTask extends NetworkTask {

    final TrackListAdapter adapter;
    final Track item;
    final HashMap cache;
    final long id;
    final int duration;

    ContentLengthTask(TrackListAdapter adapter, Track item, HashMap cache, long id, int duration) {
        this.adapter = adapter;
        this.item = item;
        this.cache = cache;
        this.id = id;
        this.duration = duration;
    }

    @Override
    protected void onComplete(Object kbps) {
        storeBitrate((Integer) kbps);
    }

    @Override
    public Object call() {
        return fetchContentLength();
    }

    /**
     * Runs at minimum thread priority. Any IOException yields -1, and the connection is closed in
     * every case.
     */
    public Integer fetchContentLength() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        HttpURLConnection connection = null;
        Integer kb = -1;
        try {
            connection = openConnection(item.getUrl());
            kb = connection.getContentLength();
        } catch (IOException e) {
            ErrorLog.log(e);
            kb = -1;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return kb;
    }

    /**
     * Bytes times 8 divided by the duration in milliseconds gives kilobits per second. For
     * example, 4,000,000 bytes over 250 s gives 32,000,000 / 250,000 = 128. A failed fetch of -1
     * becomes 0 through integer division, and the adapter hides 0.
     */
    protected void storeBitrate(Integer kB) {
        cache.put(id, kB * 8 / (duration * 1000));
        adapter.owner.listAdapter.notifyDataSetChanged();
    }
}
