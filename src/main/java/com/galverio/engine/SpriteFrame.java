package com.galverio.engine;

/**
 * One frame of an engine sprite: a slice of a texture, drawn offset by the hotspot from the
 * sprite position.
 */
public class SpriteFrame {
	public Slice slice;
	/**
	 * Unscaled offset from the sprite position; Sprite multiplies it by the sprite's scale.
	 */
	public float hotspotx;
	public float hotspoty;
}
