/*
 * The duration, id and URL of something playable, as AudioItem provides them.
 */
package me.belratro.model;

public interface Track {

	int getDuration();

	long getId();

	String getUrl();
}
