/*
 * Common controls for a sound: start, pause, query, and set where it plays.
 */
package com.galverio.engine;

/**
 * A playable sound.
 */
public interface Sound {
	void play();
	void pause();
	boolean playing();
	void position(Position position);
}
