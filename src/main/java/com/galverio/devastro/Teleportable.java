package com.galverio.devastro;

/**
 * Actor that a Teleport may move.
 */
public interface Teleportable extends Actor {

	/**
	 * @return the check used to find a free exit position for this actor's body
	 */
	MapBlockingCheck getMapBlockingCheck();
}
