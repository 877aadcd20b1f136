/*
 * Shrinks a thumbnail LRU cache when the system asks the app to trim memory. Configuration changes
 * and low-memory callbacks do nothing.
 */
package me.ui.list;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import me.belratro.Logger;

class MemoryTrimListener implements ComponentCallbacks2 {

    final ThumbnailAdapter owner;
    final android.support.v4.util.LruCache cache;

    MemoryTrimListener(ThumbnailAdapter owner, android.support.v4.util.LruCache cache) {
        this.owner = owner;
        this.cache = cache;
    }

    private static final String TAG = "ThumbCashe";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
        Logger.debug(TAG, "onTrimMemory() with level=" + level);

        // Levels rise with urgency. Moderate or higher empties the cache; from background up to
        // moderate, it halves the cache by evicting the least recently used entries; lower levels
        // leave it as it is.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            // We should clear all of our cached entries.
            Logger.debug(TAG, "evicting entire thumbnail cache");
            cache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // We should clear some of our cached entries.
            Logger.debug(TAG, "evicting oldest half of thumbnail cache");
            // With ThumbnailAdapter's byte-sized cache, 6 MB held trims to 3 MB.
            cache.trimToSize(cache.size() / 2);
        }
    }
}
