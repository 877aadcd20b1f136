/*
 * List fragment for media entries. It plays resolved entries directly and resolves the others
 * first, and it owns the memory-trim listener that ThumbnailAdapter registers.
 */
package me.ui.list;

import android.view.View;
import android.widget.ListView;

import me.belratro.method.VideoSourceTask;
import me.belratro.model.MediaEntry;

public class ItemListFragment extends BaseListFragment {

    public static final String TAG = ItemListFragment.class.getName();

    MemoryTrimListener trimListener;

    @Override
    public void onDestroy() {
        // Unregisters the listener that the adapter registered on the activity, so the activity no
        // longer holds it.
        if (trimListener != null)
            activity.unregisterComponentCallbacks(trimListener);
        super.onDestroy();
    }

    @Override
    public void onEntryClick(ListView list, View view, int position, long id) {
        final MediaEntry item;
        item = (MediaEntry) list.getItemAtPosition(position);

        // An unresolved entry goes through VideoSourceTask, and ItemOpenTask shows progress and
        // then opens the result.
        if (item.isResolved()) {
            activity.startActivity(item.getPlayIntent());
        } else {
            new VideoSourceTask(item, activity, new ItemOpenTask(this, item)).start();
        }
    }
}
