package com.galverio.devastro;

/**
 * Kinds of recorded controller commands; the names are also the element names of replay files.
 */
public enum ControllerReplayCommandType {
	/**
	 * Renaming a constant breaks existing replay files, because the loader matches element names
	 * with valueOf.
	 */
	GO_TO,
	AIM_AT,
	START_SHOOTING,
	STOP_SHOOTING,
	THROW_GRENADE,
	/**
	 * Throws a grenade without showing the click on the replay mouse icon; written only by hand.
	 */
	THROW_GRENADE_NOCLICK
}
