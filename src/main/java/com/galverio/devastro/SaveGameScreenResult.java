package com.galverio.devastro;

/**
 * Result of the save-game slot screen.
 */
public enum SaveGameScreenResult {
	WAIT,
	SELECTED,
	CANCEL
}
