package com.galverio.devastro;

/**
 * Hostile actor that can be spawned by an EnemyGenerator and sent along a path of LinkedMarks.
 */
public interface Enemy extends Actor {

	/**
	 * Sets the LinkedMark whose chain of next marks the enemy follows.
	 */
	void setPathMark(LinkedMark pathMark);

	/**
	 * Moves the parts that follow the body (such as the ground blob) to the body's position.
	 */
	void updatePosition();
}
