package com.galverio.engine;

/**
 * Seconds as a float, so precision drops as the value grows.
 */
public interface Timer {

	/**
	 * @return the current time in seconds
	 */
	public float now();
}
