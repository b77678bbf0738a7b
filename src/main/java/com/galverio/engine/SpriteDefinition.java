package com.galverio.engine;

import java.util.ArrayList;

/**
 * Frames of an engine sprite.
 */
public class SpriteDefinition {
	/**
	 * Indexed by a sprite's frame number, so the order belongs to the definition.
	 */
	public ArrayList<SpriteFrame> frames = new ArrayList<SpriteFrame>();
}
