package com.galverio.devastro;

/**
 * Smooth back-and-forth motion between 0 and an amplitude.
 */
public class Oscillator {

	/**
	 * Returns a value that swings from 0 up to amplitude and back once every period seconds,
	 * following a cosine: 0 at time 0, amplitude at half the period.
	 */
	public static float oscillate(float time, float amplitude, int period) {
		// Phase in radians, for example period 4 and time 1 give PI/2, cos 0, so half the
		// amplitude.
		double phase = 2 * Math.PI * time / period;
		return amplitude * (1 - (float)Math.cos(phase)) / 2;
	}
}
