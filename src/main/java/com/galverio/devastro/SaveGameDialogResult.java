package com.galverio.devastro;

/**
 * Result of the save-game yes/no dialog.
 */
public enum SaveGameDialogResult {
	WAIT,
	YES,
	NO,
	CANCEL
}
