package me.belratro.callback;

/**
 * Told when a task starts and finishes, then given its result.
 */
public abstract class ProgressCallback implements Callback {

	public abstract void onStart();

	public abstract void onFinish();
}
