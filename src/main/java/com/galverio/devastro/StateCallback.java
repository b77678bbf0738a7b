package com.galverio.devastro;

/**
 * Callbacks of one state of a StateSwitcher.
 */
public interface StateCallback<E> {

	void enter(E previous);

	/**
	 * next is the state about to become current.
	 */
	void leave(E next);

	/**
	 * Called on every update while the state is current.
	 */
	void process(StateSwitcher<E> stateSwitcher);
}
