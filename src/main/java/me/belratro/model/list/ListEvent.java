package me.belratro.model.list;

public enum ListEvent {
	/** The entries changed. */
	LIST,
	/** The playing track started preparing, playing or was paused. */
	PLAYBACK,
	/** The player is to play the playing position. */
	PLAY,
	/** The player is to pause or resume. */
	PAUSE,
	/** The player is to seek to the seek bar's position. */
	SEEK
}
