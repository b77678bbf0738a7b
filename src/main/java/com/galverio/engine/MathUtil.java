package com.galverio.engine;

public class MathUtil {

	/**
	 * Clamps value to min..max; min wins when min is greater than max.
	 */
	public static float constrain(float value, float min, float max) {
		return Math.max(min, Math.min(value, max));
	}

	/**
	 * Same order as the float version: min wins when it exceeds max.
	 */
	public static int constrain(int value, int min, int max) {
		return Math.max(min, Math.min(value, max));
	}

	/**
	 * @return -1, 0 or 1
	 */
	public static float signum(float value) {
		// Math.signum returns 0.0, -0.0 and NaN unchanged.
		return Math.signum(value);
	}
}
