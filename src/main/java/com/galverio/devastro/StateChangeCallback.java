package com.galverio.devastro;

/**
 * Listener notified on every state change.
 */
public interface StateChangeCallback<E> {

	void onStateChange(E previous, E next);
}
