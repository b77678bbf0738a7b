package com.galverio.engine;

/**
 * Mutable 3D vector.
 */
public class Vector3d {
	public float x;
	public float y;
	public float z;

	public Vector3d(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3d multiply(float f) {
		x *= f;
		y *= f;
		z *= f;
		return this;
	}

	/**
	 * Scales this vector to length 1; a zero vector stays zero.
	 * @return the length before normalizing
	 */
	public float normalize() {
		// The zero check keeps a zero vector from getting NaN components.
		float length = (float)Math.sqrt(x * x + y * y + z * z);
		if (length != 0) {
			x /= length;
			y /= length;
			z /= length;
		}
		return length;
	}
}
