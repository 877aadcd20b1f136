/*
 * LRU bitmap cache whose capacity is counted in bytes, because each entry's size is its bitmap's
 * byte count.
 */
package me.ui.list;

import android.graphics.Bitmap;

class BitmapLruCache extends android.support.v4.util.LruCache<Long, Bitmap> {

    final ThumbnailAdapter owner;

    BitmapLruCache(ThumbnailAdapter owner, int bytes) {
        super(bytes);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(Long key, Bitmap value) {
        return value.getByteCount();
    }
}
