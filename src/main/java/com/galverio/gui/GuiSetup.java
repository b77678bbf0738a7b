package com.galverio.gui;

import com.galverio.engine.SpriteFactory;

/**
 * Settings the application gives the gui toolkit before use.
 */
public class GuiSetup {
	/**
	 * Creates the game's sprites by name for gui widgets.
	 */
	public static SpriteFactory spriteFactory;
}
