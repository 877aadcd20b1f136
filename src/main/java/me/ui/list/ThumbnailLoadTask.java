package me.ui.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cearned.R;

import java.io.IOException;

import me.belratro.method.ImageDownloadTask;

/**
 * Downloads one thumbnail in call() and falls back to the stub image when the download fails or
 * returns nothing. On completion it stores the bitmap under its entry id and refreshes the
 * fragment's list.
 */
class ThumbnailLoadTask extends ImageDownloadTask {

    final ThumbnailAdapter owner;
    final android.support.v4.util.LruCache cache;
    final long id;

    ThumbnailLoadTask(ThumbnailAdapter owner, String url, android.support.v4.util.LruCache cache, long id) {
        super(url);
        this.owner = owner;
        this.cache = cache;
        this.id = id;
    }

    @Override
    protected void onComplete(Object bitmap) {
        cacheBitmap((Bitmap) bitmap);
    }

    @Override
    public Object call() {
        return loadBitmap();
    }

    @Override
    public Bitmap loadBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = super.loadBitmap();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(owner.owner.activity.getResources(), R.drawable.stub);
        }

        return bitmap;
    }

    protected void cacheBitmap(Bitmap bitmap) {
        cache.put(id, bitmap);
        owner.owner.listAdapter.notifyDataSetChanged();
    }
}
