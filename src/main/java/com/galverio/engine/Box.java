/*
 * Mutable rectangle, upper-left corner plus size, read by Geometry.circleIntersectingBox.
 */
package com.galverio.engine;

/**
 * Axis-aligned rectangle: upper-left corner (x, y) and size.
 */
public class Box {
	public float x;
	public float y;
	public float width;
	public float height;

	public Box() {
	}

	public Box(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Copies the four fields, so later changes to either box leave the other unchanged.
	 */
	public Box(Box box) {
		x = box.x;
		y = box.y;
		width = box.width;
		height = box.height;
	}
}
