package com.galverio.devastro;

/**
 * States of the FurBall AI.
 */
public enum FurBallState {
	IDLE,
	FOLLOW_PATH,
	ATTACK_FIND,
	ATTACK_APPROACH,
	ATTACK
}
