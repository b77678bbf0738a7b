package com.galverio.devastro;

/**
 * Weather effect started by a cutscene weather item; the names are the XML attribute values.
 */
public enum CutsceneItemWeatherType {
	/**
	 * Renaming a constant breaks cutscene files, because the loader maps the type attribute with
	 * valueOf.
	 */
	RAIN,
	SNOW
}
