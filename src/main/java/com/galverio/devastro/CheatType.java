package com.galverio.devastro;

/**
 * Cheats with the code that switches them and the dictionary key of their on/off message (the
 * message gets "On" or "Off" as parameter {0}).
 */
public enum CheatType {
	/**
	 * Each descriptionKey needs a dictionary message with a {0} slot, which receives On or Off.
	 */
	GOD("godmode",		"CheatType.GOD"),
	GRENADES("grenadebox",	"CheatType.GRENADES");

	public String code;
	public String descriptionKey;

	private CheatType(String code, String descriptionKey) {
		this.code = code;
		this.descriptionKey = descriptionKey;
	}
}
