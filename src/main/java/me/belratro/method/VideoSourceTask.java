package me.belratro.method;

import android.app.Activity;

import me.belratro.callback.ProgressCallback;
import me.belratro.model.MediaEntry;
import me.belratro.model.VideoItem;

/**
 * Resolves an entry's video source from its page; progress is told when it starts and ends and
 * then gets the resolved entry.
 */
public class VideoSourceTask extends VkMethod {

	private static final String[] QUALITIES = {"240", "360", "480", "720"};
	private final MediaEntry entry;
	private final ProgressCallback progress;

	public VideoSourceTask(MediaEntry entry, Activity activity, ProgressCallback progress) {
		this.entry = entry;
		this.activity = boundActivity = activity;
		this.progress = progress;
		resultListener = progress;
	}

	@Override
	protected void notifyPreExecute() {
		progress.onStart();
	}

	@Override
	public void performRequest() throws Exception {
		String page = fetch(((VideoItem) entry).getVideoPageUrl());
		checkResponse();
		ResultParser.resolveVideoUrl(page, (VideoItem) entry, boundActivity);
		result = entry;
	}

	@Override
	public void onFinished(Object object, Exception e) {
		progress.onFinish();
		super.onFinished(object, e);
	}

	/**
	 * The file of the given quality level, highest at most 720p.
	 */
	static String buildQualityUrl(String url, Activity activity, int quality) {
		return url + "." + QUALITIES[Math.min(quality, QUALITIES.length - 1)] + ".mp4";
	}
}
