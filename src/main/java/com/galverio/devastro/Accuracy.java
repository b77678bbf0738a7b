package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;

public class Accuracy {

	/**
	 * Add some randomness to the aim point, based on the accuracy parameter.
	 * 
	 * @param point Aim point.
	 * @param accuracy Inaccuracy in pixels; pass 0 to bypass the randomization.
	 * @return Modified aim point.
	 */
	public static Point aim(Point point, float accuracy) {
		if (accuracy == 0f) {
			return point;
		}
		// Each axis shifts by up to half of accuracy either way, e.g. accuracy 10 moves x within 5
		// pixels of the aim point, assuming nextFloat returns values in [0, 1).
		float x = point.x + (Random.nextFloat() - .5f) * accuracy;
		float y = point.y + (Random.nextFloat() - .5f) * accuracy;
		return new Point(x, y);
	}

}
