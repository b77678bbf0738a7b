package com.galverio.engine;

/**
 * Priorities of sounds when channels are scarce: a sound may take the channel of a sound with a
 * lower priority.
 */
public class SoundPriority {
	/**
	 * A larger value ranks higher; only the order of the values matters.
	 */
	public static final int LOWEST = 0;
	public static final int LOW = 1;
	public static final int NORMAL = 2;
	public static final int HIGH = 3;
}
