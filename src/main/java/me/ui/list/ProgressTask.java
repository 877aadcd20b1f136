/*
 * Shows an indeterminate loading dialog from onStart until onFinish.
 */
package me.ui.list;

import android.app.ProgressDialog;

import com.cearned.R;

import me.belratro.callback.ProgressCallback;

abstract class ProgressTask extends ProgressCallback {

    protected boolean cancelled;
    final ItemListFragment owner;
    private ProgressDialog dialog;

    ProgressTask(ItemListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // Created non-cancelable, then made cancelable with a listener that sets cancelled, so
        // subclasses can drop late results.
        dialog = ProgressDialog.show(owner.activity, "", owner.activity
                .getString(R.string.loading), true, false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new ProgressCancelListener(this));
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
