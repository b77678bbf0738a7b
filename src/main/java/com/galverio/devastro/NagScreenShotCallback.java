package com.galverio.devastro;

/**
 * Receives the screenshot changes a NagScreenShotPattern asks for.
 */
public interface NagScreenShotCallback {

	/**
	 * slot selects which screenshot position changes; now is the current time.
	 */
	void changeScreenshot(int slot, float now);
}
