package com.galverio.engine;

/**
 * Parametric curve through the control points pts.
 */
public abstract class Curve {
	/**
	 * Must be set before p is called, because implementations index it directly.
	 */
	public Point[] pts;

	/**
	 * @return the point at t (0..1) on segment i, the segment from pts[i - 1] to pts[i]; it may
	 *         also use pts[i - 2] and pts[i + 1]
	 */
	public abstract Point p(int i, float t);
}
