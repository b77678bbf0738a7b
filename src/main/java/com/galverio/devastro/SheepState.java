package com.galverio.devastro;

/**
 * States of the Sheep AI.
 */
public enum SheepState {
	IDLE,
	WALKING,
	SCARED,
	PARKING,
	PARKED,
	DEAD
}
