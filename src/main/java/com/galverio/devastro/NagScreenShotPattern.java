package com.galverio.devastro;

/**
 * Decides when each nag-screen screenshot slot changes.
 */
public interface NagScreenShotPattern {

	/**
	 * Called with the current time; the pattern decides which slots change then.
	 */
	void update(float now);
}
