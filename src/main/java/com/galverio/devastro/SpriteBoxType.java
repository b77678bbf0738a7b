package com.galverio.devastro;

/**
 * Purpose of a sprite box; the names are the values of the box type attribute in sprite files.
 */
public enum SpriteBoxType {
	COLLISION,
	TERRAIN,
	WATER_SHALLOW,
	WATER_DEEP
}
