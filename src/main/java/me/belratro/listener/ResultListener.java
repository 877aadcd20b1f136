/*
 * Task listener that is handed the task's result as an untyped object.
 */
package me.belratro.listener;

public interface ResultListener extends TaskListener {

	void onResult(Object result);
}
