package com.galverio.devastro;

/**
 * Ground type of a map; the names are the values of the level's terrain type attribute.
 */
public enum TerrainType {
	/**
	 * Levels must use these exact names, so renaming a constant changes the accepted values.
	 */
	GRASS,
	SNOW,
	SAND
}
