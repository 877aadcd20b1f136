/*
 * Receives a resolved MediaEntry and opens it: inside the app when the entry can play there,
 * otherwise on its web page, sometimes after a confirmation dialog. As a ProgressTask it shows a
 * progress dialog while the entry resolves, and cancelling that dialog makes the result be
 * ignored.
 */
package me.ui.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;

import com.cearned.R;

import me.belratro.model.MediaEntry;

class ItemOpenTask extends ProgressTask {

    final ItemListFragment owner;
    final MediaEntry item;

    ItemOpenTask(ItemListFragment owner, MediaEntry item) {
        super(owner);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(Object object) {
        openItem((MediaEntry) object);
    }

    public void openItem(MediaEntry item) {
        // Cancelling only sets a flag, so a result that arrives after a cancel is dropped here.
        if (!cancelled) {
            if (item.canPlayInApp()) {
                owner.activity.startActivity(item.getPlayIntent());
            } else {
                // The confirmation dialog appears only when the "video_warning" preference is
                // true; the default is false.
                if (PreferenceManager.getDefaultSharedPreferences(
                        owner.activity).getBoolean("video_warning", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);

                    // Shows the last two host labels, so "m.example.com" becomes "example.com".
                    String[] labels = Uri.parse(item.getPageUrl()).getHost().split("\\.");

                    builder.setMessage(Html.fromHtml(owner.activity.getString(R.string.watch_on) + " <u>" + labels[labels.length - 2] + "." + labels[labels.length - 1] + "</u>"));
                    builder.setPositiveButton(android.R.string.ok, new ConfirmOpenListener(this));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();

                } else {
                    launchExternal();
                }
            }
        }
    }

    /**
     * Opens the item passed to the constructor, not the argument given to openItem.
     */
    final void launchExternal() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(item.getPageUrl()));
        owner.activity.startActivity(intent);
    }
}
