package com.galverio.devastro;

/**
 * A point in 3D space.
 */
public class Point3 {
	public float x;
	public float y;
	public float z;

	/**
	 * Values are stored as given.
	 */
	public Point3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
