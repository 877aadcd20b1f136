/*
 * Media-entry adapter that shows a thumbnail on each row from an in-memory LRU cache keyed by
 * entry id, and shows a count for entries that are not videos. A missing thumbnail is filled with
 * a stub bitmap and fetched by ThumbnailLoadTask, which replaces the stub and refreshes the list.
 * createBitmapCache builds the cache and hands it to a MemoryTrimListener registered on the
 * activity.
 */
package me.ui.list;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.cearned.R;

import me.belratro.model.MediaEntry;

class ThumbnailAdapter extends MediaListAdapter {

    final ItemListFragment owner;

    ThumbnailAdapter(ItemListFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected Object createCache() {
        return createBitmapCache();
    }

    /**
     * The budget is one eighth of the app's memory class. For example, 64 MB gives 67,108,864
     * bytes, so the cache holds 8,388,608 bytes of bitmaps.
     */
    protected android.support.v4.util.LruCache createBitmapCache() {
        ActivityManager am = (ActivityManager) owner.activity.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        int bytes = memClass * 1024 * 1024;
        android.support.v4.util.LruCache cache = new BitmapLruCache(this, bytes / 8);
        // Registered on the activity so memory-trim callbacks can shrink this same cache instance;
        // the fragment's earlier adapter's listener goes, and the last one when the fragment does.
        if (owner.trimListener != null)
            owner.activity.unregisterComponentCallbacks(owner.trimListener);
        owner.trimListener = new MemoryTrimListener(this, cache);
        owner.activity.registerComponentCallbacks(owner.trimListener);
        return cache;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ThumbViewHolder holder = (ThumbViewHolder) view.getTag();
        MediaEntry entry = (MediaEntry) getEntry(position);

        boolean isVideo = entry.isVideo();

        // Videos hide the count view; other entries show their count text.
        holder.countView.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        if (!isVideo) {
            holder.countView.setText(entry.getCountText());
        }

        long id = entry.getId();
        android.support.v4.util.LruCache<Long, Bitmap> cache = (android.support.v4.util.LruCache<Long, Bitmap>) getCache();


        Bitmap bitmap = cache.get(id);

        // The stub is cached before the download starts, so later getView calls for the same id
        // find a bitmap and start no second download. Trimming the cache evicts the stub or the
        // image, and the next bind starts a fresh fetch.
        if (bitmap == null) {

            bitmap = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.stub);
            cache.put(id, bitmap);
            holder.thumbnail.setImageBitmap(cache.get(id));
            new ThumbnailLoadTask(this, entry.getThumbnailUrl(), cache, id).start();
        }
        holder.thumbnail.setImageBitmap(cache.get(id));
        return view;
    }
}
