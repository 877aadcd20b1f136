package me.belratro.model;

public class TimeUtils {

	/**
	 * "3:25" or "1:02:03" to seconds; a plain number is seconds already.
	 */
	public static int parseDuration(String text) {
		int seconds = 0;
		for(String part : text.trim().split(":")) {
			seconds = seconds * 60 + Integer.parseInt(part);
		}
		return seconds;
	}

	public static String formatDuration(int seconds) {
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
