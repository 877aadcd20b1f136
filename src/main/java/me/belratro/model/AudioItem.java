/*
 * A track entry with an artist, a direct URL and an album; it is always playable in the app and is
 * shown as "artist - title".
 */
package me.belratro.model;

import org.apache.commons.lang3.StringUtils;

public class AudioItem extends MediaEntry implements Track {

	private final String artist;
	private final String url;
	private final long albumId;

	/**
	 * A search or page row, keyed on its URL's hash.
	 */
	public AudioItem(int key, String owner, String artist, String title, int duration, String url,
			int lyrics) {
		// Drops the owner and sets the album to 0; the key becomes the id.
		this(artist, title, url, duration, key, lyrics, 0);
	}

	public AudioItem(String artist, String title, String url, int duration, long id, int lyrics,
			long albumId) {
		super(id, title, null);
		this.artist = artist;
		this.url = url;
		this.duration = duration;
		this.albumId = albumId;
	}

	public long getAlbumId() {
		return albumId;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public boolean canPlayInApp() {
		return true;
	}

	@Override
	public String toString() {
		// joinWith prints null parts as empty, so a missing artist gives " - Title".
		return StringUtils.joinWith(" - ", artist, title);
	}
}
