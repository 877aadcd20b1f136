/*
 * Records recent search queries under AUTHORITY as suggestions, with only the query line kept.
 */
package me.belratro.provider;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {

	public static String AUTHORITY = "com.cearned.suggestions";
	public static final int MODE = DATABASE_MODE_QUERIES;

	public MySuggestionProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
