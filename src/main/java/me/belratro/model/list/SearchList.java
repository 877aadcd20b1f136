/*
 * Base for lists that are loaded by a search query.
 */
package me.belratro.model.list;

public abstract class SearchList extends MediaList {

	/**
	 * Read by each subclass's createRequest.
	 */
	protected final String query;

	SearchList(String query) {
		this.query = query;
	}
}
