/*
 * Result listener type that task callbacks such as ProgressCallback implement.
 */
package me.belratro.callback;

import me.belratro.listener.ResultListener;

public interface Callback extends ResultListener {
}
