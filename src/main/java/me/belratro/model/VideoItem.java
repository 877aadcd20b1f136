/*
 * A video entry with a thumbnail and an owner; its URL is the resolved source once that is set,
 * and the embed URL before then.
 */
package me.belratro.model;

import java.util.TreeSet;

public class VideoItem extends MediaEntry {

	private final String thumbUrl;
	private final long ownerId;
	private String videoUrl;
	private String embedUrl;

	public VideoItem(String title, String thumbUrl, TreeSet<String> qualities, int duration,
			long id, long ownerId) {
		super(id, title, null);
		this.thumbUrl = thumbUrl;
		this.duration = duration;
		this.ownerId = ownerId;
	}

	public void setVideoUrl(String url) {
		videoUrl = url;
	}

	public void setEmbedUrl(String url) {
		embedUrl = url;
	}

	@Override
	public String getUrl() {
		// With only an embed URL set, that URL is returned; with neither set, null.
		return videoUrl != null ? videoUrl : embedUrl;
	}

	@Override
	public boolean isVideo() {
		return true;
	}

	@Override
	public String getThumbnailUrl() {
		return thumbUrl;
	}

	@Override
	public boolean canPlayInApp() {
		// An embed URL alone does not count, so isResolved stays false until setVideoUrl runs.
		return videoUrl != null;
	}

	@Override
	public String getPageUrl() {
		return embedUrl != null ? embedUrl : getVideoPageUrl();
	}

	/** The video's own vk.com page, which its source is resolved from. */
	public String getVideoPageUrl() {
		return "https://vk.com/video" + ownerId + "_" + id;
	}
}
