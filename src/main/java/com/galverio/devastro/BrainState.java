package com.galverio.devastro;

/**
 * States of the Brain AI.
 */
public enum BrainState {
	/**
	 * Same constants as AlienState but a separate type, so values of the two never compare equal.
	 */
	IDLE,
	ROAM,
	APPROACH,
	ATTACK,
	DEAD
}
