/*
 * Marker subtype of TaskListener that adds no methods of its own.
 */
package me.belratro.listener;

public interface Listener extends TaskListener {
}
