/*
 * Choices from the play menu; WAIT means no button was chosen this frame.
 */
package com.galverio.devastro;

public enum PlayMenuResult {
	PLAY, SAVE, MAIN_MENU, WAIT
}
