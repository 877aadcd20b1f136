package me.belratro.listener;

/**
 * Receives what a login loads.
 */
public interface ContentLoader extends ResultListener {
}
