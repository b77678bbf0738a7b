package com.galverio.engine;

/**
 * Anything with a 2D position.
 */
public interface Position {

	/**
	 * SoundChannel reads these on every tick, so it follows a Position that moves.
	 */
	public float x();

	public float y();
}
