/*
 * Displays a MediaList. show loads the list with this fragment as its callback, and onResult moves
 * the adapter's observation from the old list to the new one and installs it. The adapter type
 * follows the subclass: TrackListAdapter for a BasePlayerFragment, ThumbnailAdapter otherwise. A
 * show before the fragment is attached waits in pending until onAttach.
 */
package me.ui.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.cearned.R;

import me.belratro.callback.Callback;
import me.belratro.model.MediaEntry;
import me.belratro.model.list.MediaList;

/**
 * Shows a MediaList: tracks for a BasePlayerFragment, thumbnails otherwise. In the user's own
 * lists a long press opens the item menu.
 */
public class BaseListFragment extends ListFragment implements Callback,
        AdapterView.OnItemLongClickListener {

    Activity activity;
    MediaList mediaList;
    MediaListAdapter listAdapter;
    /**
     * Only the latest list asked for before attach is kept.
     */
    private MediaList pending;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Runs the deferred load now that an activity exists, then clears it so a later attach
        // does not load the list again.
        if (pending != null) {
            show(pending);
            pending = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the user's own lists get the long-press item menu.
        if (this instanceof UserListFragment) {
            getListView().setOnItemLongClickListener(this);
        }
    }

    /**
     * Loads the list and shows it once loaded; before the fragment is attached, the load waits.
     */
    void show(MediaList list) {
        if (activity == null) {
            pending = list;
        } else {
            list.load(activity, this);
        }
    }

    @Override
    public void onResult(Object list) {
        // Detaching the old adapter stops the replaced list from redrawing it.
        if (mediaList != null) {
            mediaList.deleteObserver(listAdapter);
        }
        mediaList = (MediaList) list;
        // Any fragment here that is not a BasePlayerFragment has to be an ItemListFragment, or
        // this cast fails.
        listAdapter = this instanceof BasePlayerFragment
                ? new TrackListAdapter((BasePlayerFragment) this)
                : new ThumbnailAdapter((ItemListFragment) this);
        mediaList.addObserver(listAdapter);
        setListAdapter(listAdapter);
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        onEntryClick(list, view, position, id);
    }

    /**
     * Empty by default; subclasses override it to react to a row click.
     */
    public void onEntryClick(ListView list, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> list, View row, int position, long id) {
        // The menu is anchored to the row that was pressed.
        PopupMenu menu = new PopupMenu(activity, row);
        menu.getMenu().add(R.string.remove).setOnMenuItemClickListener(new ItemMenuItemClickListener(
                (ViewHolder) row.getTag(), (MediaEntry) listAdapter.getEntry(position)));
        menu.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
