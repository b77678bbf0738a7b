/*
 * Tracks a position that slides back and forth along a segment over time. The sine of time plus a
 * random phase is mapped to a fraction between 0 and 1 of the segment's length.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

public class LaserPoint {
	private Point origin;
	private Vector2d axis;
	private float length;
	private Point position;
	private float offset;
	
	public LaserPoint(Point start, Point end) {
		axis = new Vector2d(end.x - start.x, end.y - start.y);
		// length takes the result of normalize, and axis is used only as a direction afterwards.
		length = axis.normalize();
		offset = Random.nextFloat();
		origin = start;
		position = new Point();
	}
	
	public void update(float time) {
		Vector2d v = new Vector2d(axis);
		// (sin + 1) / 2 runs from 0 to 1, so a sine of 0 puts the point at the midpoint. offset *
		// 100 spreads the phases of different points.
		v.multiply((float)(Math.sin(time + offset * 100.0f) + 1.0) * length * 0.5f);
		position.x = origin.x + v.x;
		position.y = origin.y + v.y;
	}
	
	public Point getPosition() {
		return position;
	}
}
