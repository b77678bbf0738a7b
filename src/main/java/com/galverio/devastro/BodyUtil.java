package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Geometry;
import com.galverio.engine.Point;

/**
 * Utilities for handling Body
 * 
 */
public class BodyUtil {
	/**
	 * Checks whether a Point is within a Body
	 * 
	 * @param body
	 *            the Body
	 * @param pt
	 *            the point
	 * @return true if overlapping otherwise false
	 */
	public static boolean pointInBody(Body body, Point pt) {
		// Edges use half-open ranges: the left/top edge is inside, the right/bottom edge is not,
		// so adjacent boxes never both contain a point.
		for (Box rect : body.getBoxes()) {
			float x = body.getPosition().x;
			float y = body.getPosition().y;
			float rx = rect.x + x;
			float ry = rect.y + y;
			if (pt.x >= rx && pt.x < rx + rect.width && pt.y >= ry && pt.y < ry + rect.height) {
				return true;
			}
		}
		// A body without boxes contains no point.
		return false;
	}

	/**
	 * Similar to Geometry.boxesOverlap(...)
	 * 
	 * @param body
	 *            The Body to check against the box
	 * @param position
	 *            UpperLeft Point of Box
	 * @param width
	 *            Width of the Box
	 * @param height
	 *            Height of the Box
	 * @return whether overlapping or not
	 */
	public static boolean bodyBoxOverlapping(Body body, Point position, float width, float height) {
		// Each box is shifted to world coordinates before the overlap test; the first overlapping
		// box ends the search.
		for (Box rect : body.getBoxes()) {
			float sx = body.getPosition().x + rect.x;
			float sy = body.getPosition().y + rect.y;
			if (Geometry.boxesOverlap(position.x, position.y, width, height, sx, sy, rect.width, rect.height)) {
				// overlap detected
				return true;
			}
		}
		// A body without boxes overlaps nothing.
		return false;
	}
}
