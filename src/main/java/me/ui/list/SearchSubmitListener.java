/*
 * Submits the typed query, from either the button or the Enter key, as an ACTION_SEARCH intent to
 * the activity's own class.
 */
package me.ui.list;

import android.app.SearchManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

class SearchSubmitListener implements View.OnClickListener, View.OnKeyListener {

    final BaseMediaFragment owner;
    final AutoCompleteTextView autoComplete;
    final MenuItem searchItem;

    SearchSubmitListener(BaseMediaFragment owner, AutoCompleteTextView suggestionsView, MenuItem searchItem) {
        this.owner = owner;
        this.autoComplete = suggestionsView;
        this.searchItem = searchItem;
    }

    @Override
    public void onClick(View view) {
        submit();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;

        // Only the Enter key-down submits, so the matching key-up does not fire a second search.
        // Other keys return false and keep their default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            submit();
            handled = true;
        }

        return handled;
    }

    private void submit() {
        Intent searchIntent = new Intent(owner.activity, owner.activity.getClass());
        searchIntent.setAction(Intent.ACTION_SEARCH);
        searchIntent.putExtra(SearchManager.QUERY, autoComplete.getText().toString());

        // The action bar's selected navigation index travels as "selected_tab" with the query.
        searchIntent.putExtra("selected_tab", owner.activity.getActionBar().getSelectedNavigationIndex());
        owner.startActivity(searchIntent);
        // Collapsing the action view runs SearchExpandListener's collapse, which restores the user
        // item and hides the keyboard.
        searchItem.collapseActionView();
    }
}
