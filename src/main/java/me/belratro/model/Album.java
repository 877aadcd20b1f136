/*
 * An album's id and title, shown as its title.
 */
package me.belratro.model;

public class Album {

	public final int id;
	public final String title;

	public Album(int id, String title) {
		this.id = id;
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
