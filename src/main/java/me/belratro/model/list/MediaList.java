/*
 * Holds the entries that a subclass's request loads and which one of them is playing, and
 * broadcasts every change to its observers as a ListEvent. load starts the request from
 * createRequest. onResult replaces the entries, tells observers LIST and then hands the list
 * itself to the callback. play sends PLAY or PAUSE for the player, and the player answers through
 * setPlaying and setPosition. Drags on the attached seek bar become SEEK. Every notification goes
 * through notify and reaches observers on the calling thread.
 */
package me.belratro.model.list;

import android.app.Activity;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import me.belratro.callback.Callback;
import me.belratro.listener.ResultListener;
import me.belratro.method.VkMethod;
import me.belratro.model.Track;

/**
 * Entries loaded by a request, and which of them plays. Observers get a ListEvent with each
 * change; the player gets PLAY, PAUSE and SEEK and reports back through setPlaying.
 */
public abstract class MediaList extends Observable implements ResultListener,
		SeekBar.OnSeekBarChangeListener {

	private List entries = new ArrayList();
	private Activity activity;
	private Callback callback;
	/**
	 * Stays -1 until play picks a row, so getPlayingTrack and attachSeekBar need play to have run
	 * first.
	 */
	private int playingPosition = -1;
	/**
	 * True from play until the player answers through setPlaying.
	 */
	private boolean preparing;
	private boolean playing;
	private SeekBar seekBar;
	private int seekPosition;

	protected abstract VkMethod createRequest();

	public void load(Activity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
		createRequest().start(activity, this);
	}

	public void reload() {
		// Repeats the last load with the same activity and callback, so the request runs again and
		// the result replaces the entries.
		load(activity, callback);
	}

	@Override
	public void onResult(Object result) {
		entries = (List) result;
		notify(ListEvent.LIST);
		if(callback != null) {
			callback.onResult(this);
		}
	}

	public Object get(int position) {
		return entries.get(position);
	}

	public int size() {
		return entries.size();
	}

	public void remove(Object entry) {
		entries.remove(entry);
		notify(ListEvent.LIST);
	}

	public int getPlayingPosition() {
		return playingPosition;
	}

	public Track getPlayingTrack() {
		return (Track) entries.get(playingPosition);
	}

	public boolean isPreparing() {
		return preparing;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * The playing row pauses or resumes; another row starts playing.
	 */
	public void play(int position) {
		// With playingPosition 3 and preparing false, play(3) sends PAUSE and play(5) switches
		// rows; while a row is still preparing, tapping it again starts it over.
		if(position == playingPosition && !preparing) {
			notify(ListEvent.PAUSE);
		} else {
			playingPosition = position;
			preparing = true;
			// PLAYBACK redraws the rows with the preparing state, and PLAY then reaches the
			// player.
			notify(ListEvent.PLAYBACK);
			notify(ListEvent.PLAY);
		}
	}

	public void setPlaying(boolean playing) {
		preparing = false;
		this.playing = playing;
		notify(ListEvent.PLAYBACK);
	}

	public void attachSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
		// The bar's range is the track's duration, read in the same seconds that setPosition and
		// getSeekPosition use.
		seekBar.setMax(getPlayingTrack().getDuration());
		seekBar.setOnSeekBarChangeListener(this);
	}

	/** The player's position, in seconds. */
	public void setPosition(int seconds) {
		if(seekBar != null) {
			seekBar.setProgress(seconds);
		}
	}

	public int getSeekPosition() {
		return seekPosition;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Progress set by setPosition arrives with fromUser false, so only the user's drags turn
		// into SEEK and the player's own updates never loop back to it.
		if(fromUser) {
			seekPosition = progress;
			notify(ListEvent.SEEK);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	private void notify(ListEvent event) {
		// Observable.notifyObservers does nothing unless the changed flag is set, and it clears
		// the flag afterwards, so each event needs its own setChanged.
		setChanged();
		notifyObservers(event);
	}
}
