package com.galverio.engine;

/**
 * Uniform Catmull-Rom spline: segment i runs from pts[i - 1] to pts[i], with pts[i - 2] and
 * pts[i + 1] giving the tangents, so it needs 2 <= i <= pts.length - 2.
 */
public class CurveCatmullRom extends Curve {

	@Override
	public Point p(int i, float t) {
		Point p0 = pts[i - 2];
		Point p1 = pts[i - 1];
		Point p2 = pts[i];
		Point p3 = pts[i + 1];
		float t2 = t * t;
		float t3 = t2 * t;

		// t = 0 gives p1 and t = 1 gives p2, so neighbouring segments join at the shared points.
		return new Point(
				0.5f * (2 * p1.x + (p2.x - p0.x) * t + (2 * p0.x - 5 * p1.x + 4 * p2.x - p3.x) * t2 + (3 * p1.x - p0.x - 3 * p2.x + p3.x) * t3),
				0.5f * (2 * p1.y + (p2.y - p0.y) * t + (2 * p0.y - 5 * p1.y + 4 * p2.y - p3.y) * t2 + (3 * p1.y - p0.y - 3 * p2.y + p3.y) * t3));
	}
}
