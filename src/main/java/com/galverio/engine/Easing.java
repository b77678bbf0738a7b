package com.galverio.engine;

/**
 * Fade factors from 0 to 1 over time.
 */
public class Easing {

	/**
	 * Rises linearly from 0 at time 0 to 1 at duration, and stays 1 after.
	 */
	public static float easeInLinear(float time, float duration) {
		// For example, time 0.5 with duration 2 gives 0.25, and time 3 gives 1.
		return MathUtil.constrain(time / duration, 0f, 1f);
	}

	/**
	 * Stays 1 until end - fadeOutInterval, then falls linearly to 0 at end, and stays 0 after.
	 */
	public static float easeOutLinear(float time, float fadeOutInterval, float end) {
		// For example, with end 10 and interval 2, time 9 gives 0.5, time 7 gives 1, and time 11
		// gives 0.
		return MathUtil.constrain((end - time) / fadeOutInterval, 0f, 1f);
	}
}
