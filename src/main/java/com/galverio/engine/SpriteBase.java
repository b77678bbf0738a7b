package com.galverio.engine;

/**
 * Common sprite state. x() and y() are the offset of the current frame from position, scaled;
 * width(frame) and height(frame) are unscaled by the sprite's own scale.
 */
public abstract class SpriteBase {
	public Point position = new Point();
	public int layer;
	/**
	 * In Sprite these multiply both the frame's hotspot offset and its size; 1 draws at slice
	 * size.
	 */
	public float scaleHorizontal = 1.0f;
	public float scaleVertical = 1.0f;
	public Color color = new Color(1, 1, 1, 1);

	protected int frame;

	public int frame() {
		return frame;
	}

	public abstract float x();

	public abstract float y();

	public abstract float width();

	public abstract float height();

	public abstract float width(int frame);

	public abstract float height(int frame);

	public abstract void render();
}
