/*
 * Plays the track of whichever MediaList sends PLAY, and answers through that list's setPlaying
 * and setPosition. update handles the three player events. PLAY resets the player and prepares the
 * new URL asynchronously, and onPrepared then starts playback and the once-a-second position loop
 * in run. Only one list is followed at a time, and a list that loses the player is told it
 * stopped.
 */
package me.belratro.service;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import me.belratro.model.list.ListEvent;
import me.belratro.model.list.MediaList;

/**
 * Plays the playing track of the lists it observes and reports back to them.
 */
public class MusicService extends ServiceConnector implements Observer,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, Runnable {

	private final MediaPlayer player = new MediaPlayer();
	private final Handler handler = new Handler();
	/**
	 * The list whose track the player holds, which onPrepared, onCompletion and run report to.
	 */
	private MediaList list;

	@Override
	public void update(Observable observable, Object event) {
		MediaList source = (MediaList) observable;
		if(event == ListEvent.PLAY) {
			// Switching lists tells the old list it stopped, so its row no longer shows as
			// playing.
			if(list != null && list != source) {
				list.setPlaying(false);
			}
			list = source;
			// MediaPlayer accepts setDataSource only from its idle state, which reset returns it
			// to, whatever it was doing.
			player.reset();
			try {
				player.setDataSource(source.getPlayingTrack().getUrl());
				player.setOnPreparedListener(this);
				player.setOnCompletionListener(this);
				player.prepareAsync();
			} catch(IOException e) {
				// A bad data source clears the list's preparing state instead of leaving it
				// waiting.
				source.setPlaying(false);
			}
		} else if(event == ListEvent.PAUSE) {
			if(player.isPlaying()) {
				player.pause();
			} else {
				player.start();
				// Pausing ends the run loop because isPlaying turns false, so resuming has to
				// start it again.
				run();
			}
			source.setPlaying(player.isPlaying());
		} else if(event == ListEvent.SEEK) {
			// The seek bar counts seconds and seekTo takes milliseconds, so 42 becomes 42000.
			player.seekTo(source.getSeekPosition() * 1000);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.start();
		list.setPlaying(true);
		run();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		list.setPlaying(false);
	}

	/** Moves the seek bar along while the track plays. */
	@Override
	public void run() {
		if(player.isPlaying()) {
			// Milliseconds to whole seconds: 61500 becomes 61.
			list.setPosition(player.getCurrentPosition() / 1000);
			handler.postDelayed(this, 1000);
		}
	}

	@Override
	public void onDestroy() {
		// Pending runs are dropped before release, so none of them reads a released player.
		handler.removeCallbacks(this);
		player.release();
		super.onDestroy();
	}
}
