package me.ui.list;

import android.content.DialogInterface;

/**
 * Opens the item's page externally when clicked, whatever the button. ItemOpenTask attaches it
 * only to the confirmation dialog's positive button.
 */
class ConfirmOpenListener implements DialogInterface.OnClickListener {

    final ItemOpenTask owner;

    ConfirmOpenListener(ItemOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.launchExternal();
    }
}
