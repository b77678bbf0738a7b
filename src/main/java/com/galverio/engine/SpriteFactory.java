package com.galverio.engine;

/**
 * Set as GuiSetup.spriteFactory so gui widgets can create sprites by name.
 */
public interface SpriteFactory {

	/**
	 * @return a new sprite of the sprite definition with the given name
	 */
	public SpriteBase create(String name);
}
