/*
 * Maps the picked dialog row to an action on ItemMenuItemClickListener. Row 0 removes the entry
 * from the server, row 1 deletes the local copy, and any other row does nothing.
 */
package me.ui.list;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final ItemMenuItemClickListener owner;

    ChoiceClickListener(ItemMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                owner.removeFromServer();
                break;
            case 1:
                owner.deleteLocalCopy();
                break;
        }
    }
}
