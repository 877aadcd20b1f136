/*
 * The row menu's single item opens a dialog of item_actions choices, which ChoiceClickListener
 * handles. The two actions are removeFromServer and deleteLocalCopy. Both reach the activity
 * through the holder's adapter and its fragment.
 */
package me.ui.list;

import android.app.AlertDialog;
import android.view.MenuItem;

import com.cearned.R;

import me.belratro.method.request.RemoveRequest;
import me.belratro.model.MediaEntry;

/**
 * The item menu of a row: remove the entry from the site or delete its local copy.
 */
class ItemMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    final ViewHolder parent;
    final MediaEntry entry;

    ItemMenuItemClickListener(ViewHolder parent, MediaEntry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        new AlertDialog.Builder(parent.adapter.fragment.activity)
                .setItems(R.array.item_actions, new ChoiceClickListener(this)).show();
        // Returning true marks the menu click as handled.
        return true;
    }

    void removeFromServer() {
        // The request's result goes to RemoveResultCallback, which is given this listener.
        new RemoveRequest(entry).start(parent.adapter.fragment.activity, new RemoveResultCallback(this));
    }

    void deleteLocalCopy() {
        new DeleteTask(this).execute();
    }

    boolean isVideo() {
        return entry.isVideo();
    }
}
