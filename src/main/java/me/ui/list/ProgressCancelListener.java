/*
 * Marks its ProgressTask cancelled when the progress dialog is cancelled; this listener does not
 * stop the task's work.
 */
package me.ui.list;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final ProgressTask owner;

    ProgressCancelListener(ProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelled = true;
    }
}
