package com.galverio.devastro;

/**
 * Audio cues of a GUI button.
 */
public interface ButtonAudio {

	/**
	 * Called when the button becomes hot (the mouse moves over it).
	 */
	void hot();

	/**
	 * Called when the button is clicked.
	 */
	void press();
}
