package com.galverio.devastro;

/**
 * States of the Alien AI.
 */
public enum AlienState {
	/**
	 * Same constants as BrainState but a separate type, so values of the two never compare equal.
	 */
	IDLE,
	ROAM,
	APPROACH,
	ATTACK,
	DEAD
}
