/*
 * Marker subtype of Listener that adds no methods of its own.
 */
package me.belratro.listener;

public interface DataListener extends Listener {
}
