package com.galverio.engine;

/**
 * 2D point with integer coordinates, such as a map sector index.
 */
public class PointInt {
	/**
	 * equals is not overridden, so two instances are equal only when they are the same object.
	 */
	public int x;
	public int y;

	public PointInt(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
