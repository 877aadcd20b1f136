/*
 * Adjusts the toolbar while the search field is expanded and restores it on collapse.
 */
package me.ui.list;

import android.content.Context;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

class SearchExpandListener implements MenuItem.OnActionExpandListener {

    final BaseMediaFragment owner;
    final MenuItem userItem;
    final AutoCompleteTextView autoComplete;
    private InputMethodManager inputMethodManager;

    SearchExpandListener(BaseMediaFragment owner, MenuItem userItem, AutoCompleteTextView autoComplete) {
        this.owner = owner;
        this.userItem = userItem;
        this.autoComplete = autoComplete;
        this.inputMethodManager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        // Called for its side effect: it switches in the search child.
        owner.getAudioFragment();
        // Lets the user item move to the overflow to make room for the field; collapse sets it
        // back to always shown.
        userItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        autoComplete.setText("");
        // Focus is posted so it is requested after the expanded view is laid out. The keyboard is
        // then forced open, and collapse hides it again.
        autoComplete.post(new FocusSearchRunnable(this));
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        // Returning true lets the expand or collapse go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        userItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
        return true;
    }
}
