/*
 * Compile-time constants for language, sound limits and screen size; the virtual and physical
 * screens are both 800 by 600.
 */
package com.galverio.devastro;

public class Preferences {
	public static final String language = "en";
	public static final int maxSoundBuffers = 512;
	public static final int maxSoundChannels = 32;
	public static final int virtualScreenWidth = 800;
	public static final int virtualScreenHeight = 600;
	public static final int physicalScreenWidth = 800;
	public static final int physicalScreenHeight = 600;
}
