package me.belratro.model;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import me.belratro.App;

/**
 * A row of a list: a track, a video, or a friend or group with the count of its items.
 */
public class MediaEntry {

	protected final long id;
	protected final String title;
	private final String countText;
	protected int duration;

	public MediaEntry(long id, String title, String countText) {
		this.id = id;
		this.title = title;
		this.countText = countText;
	}

	public long getId() {
		return id;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isVideo() {
		return false;
	}

	public CharSequence getCountText() {
		return countText;
	}

	public String getThumbnailUrl() {
		return null;
	}

	public boolean isResolved() {
		return canPlayInApp();
	}

	public boolean canPlayInApp() {
		return false;
	}

	public String getUrl() {
		return null;
	}

	public Intent getPlayIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(getUrl()), isVideo() ? "video/*" : "audio/*");
		return intent;
	}

	public String getPageUrl() {
		return getUrl();
	}

	/**
	 * Where the app keeps the entry's local copy.
	 */
	public File getFile() {
		return new File(App.getContext().getExternalFilesDir(null), (isVideo() ? "video" : "audio") + id);
	}

	@Override
	public String toString() {
		return title;
	}
}
