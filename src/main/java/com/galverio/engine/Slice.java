package com.galverio.engine;

/**
 * Rectangular region of a texture image: its corners in texture coordinates (0..1) and its size
 * in pixels.
 */
public class Slice {
	public Image texture;
	/**
	 * Corners are given in 0..1 of the whole texture, not in pixels.
	 */
	public Point textureUpperLeft = new Point();
	public Point textureLowerRight = new Point();
	public float width;
	public float height;
}
