package com.galverio.devastro;

/**
 * States of the Robot AI.
 */
public enum RobotState {
	IDLE,
	WALKING,
	TURNING,
	SHOOTING_LASER,
	SHOOTING_SONIC
}
