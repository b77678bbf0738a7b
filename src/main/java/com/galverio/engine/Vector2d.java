package com.galverio.engine;

/**
 * Mutable 2D vector. add, multiply, divide and rotate change this vector and return it.
 */
public class Vector2d {
	public float x;
	public float y;

	public Vector2d() {
	}

	public Vector2d(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2d(Vector2d v) {
		x = v.x;
		y = v.y;
	}

	public Vector2d add(Vector2d v) {
		x += v.x;
		y += v.y;
		return this;
	}

	public Vector2d multiply(float f) {
		x *= f;
		y *= f;
		return this;
	}

	/**
	 * Dividing by zero gives infinite or NaN components and throws no exception.
	 */
	public Vector2d divide(float f) {
		x /= f;
		y /= f;
		return this;
	}

	/**
	 * Scales this vector to length 1; a zero vector stays zero.
	 * @return the length before normalizing
	 */
	public float normalize() {
		float length = getLength();
		if (length != 0) {
			x /= length;
			y /= length;
		}
		return length;
	}

	/**
	 * @return the signed angle in radians (-PI..PI) from this vector to v. With y growing
	 *         downward a positive angle is clockwise, e.g. from (0, -1) to (1, 0) it is PI/2.
	 */
	public float getAngle(Vector2d v) {
		// atan2 of the cross and dot products; if either vector is zero the angle is 0.
		return (float)Math.atan2(x * v.y - y * v.x, x * v.x + y * v.y);
	}

	/**
	 * Rotates by the given angle, in the same sense as getAngle.
	 */
	public Vector2d rotate(float radians) {
		float cos = (float)Math.cos(radians);
		float sin = (float)Math.sin(radians);
		// rx holds the new x because y still needs the old x. Rotating (0, -1) by PI/2 gives (1,
		// 0), up to rounding.
		float rx = x * cos - y * sin;
		y = x * sin + y * cos;
		x = rx;
		return this;
	}

	public float getLength() {
		return (float)Math.sqrt(x * x + y * y);
	}

	public boolean isZero() {
		return x == 0 && y == 0;
	}
}
