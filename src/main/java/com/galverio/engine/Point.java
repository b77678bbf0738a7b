/*
 * Mutable 2D point with public fields, also readable through Position; equals compares both
 * coordinates exactly, and hashCode combines their bit patterns as 31 * x bits + y bits.
 */
package com.galverio.engine;

/**
 * Mutable 2D point.
 */
public class Point implements Position {
	public float x;
	public float y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point p) {
		x = p.x;
		y = p.y;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Point)) {
			return false;
		}
		Point p = (Point) o;
		return x == p.x && y == p.y;
	}

	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
	}
}
