package com.galverio.devastro;

/**
 * Team colours, one per recruit a level may hold. The ordinal is the frame of the colour in the
 * "team-color-bands" sprite, and in each of the two blocks of "team-selection" frames.
 */
public enum TeamColor {
	RED,
	BLUE,
	GREEN,
	YELLOW,
	ORANGE,
	PURPLE,
	CYAN,
	/**
	 * Eight colours, so eight recruits at most; reordering changes the sprite frames used.
	 */
	WHITE
}
