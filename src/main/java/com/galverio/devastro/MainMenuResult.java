package com.galverio.devastro;

/**
 * Result of main menu processing.
 */
public enum MainMenuResult {
	/** Start game. */
	NEW_GAME,
	
	/** Load game. */
	LOAD_GAME,
	
	/** Credits. */
	CREDITS,
	
	/** Quit. */
	QUIT,
	
	/** Wait for result. */
	WAIT
}
