/*
 * Queries the suggestions provider for earlier queries that contain the typed text, newest first.
 */
package me.ui.list;

import android.database.Cursor;
import android.net.Uri;
import android.widget.FilterQueryProvider;

class SuggestionQueryProvider implements FilterQueryProvider {

    final BaseMediaFragment owner;
    final Uri suggestionsUri;
    final String[] columns;

    SuggestionQueryProvider(BaseMediaFragment owner, Uri suggestionsUri, String[] columns) {
        this.owner = owner;
        this.suggestionsUri = suggestionsUri;
        this.columns = columns;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        // Wraps the text for substring matching, so "rock" becomes "%rock%". A null constraint
        // gives "%%", which matches every row.
        String query = "%" + (constraint != null ? constraint.toString() : "") + "%";
        return owner.activity.getContentResolver().query(suggestionsUri, columns, "query LIKE ?", new String[]{
                query
        }, "date desc");
    }
}
