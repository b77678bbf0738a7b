package com.galverio.devastro;

/**
 * State of a running Game.
 */
public enum GameState {
	PLAYING,
	CUTSCENE,
	CUTSCENE_COMPLETED,
	COMPLETED,
	FAILED,
	DEMO_COMPLETED,
	CANCELLED
}
