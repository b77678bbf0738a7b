/*
 * Plain holder for one sprite frame: texture corners, an offset relative to the sprite position,
 * and a size.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class SpriteFrame {
	public Point textureUpperLeft;
	public Point textureLowerRight;
	public Point relativePosition;
	
	// width/height in pixels
	public float width;
	public float height;
}
