/*
 * Marker supertype shared by the listener and callback interfaces.
 */
package me.belratro.listener;

public interface TaskListener {
}
