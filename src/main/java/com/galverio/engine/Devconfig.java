package com.galverio.engine;

/**
 * Developer build switch. The developer build is started with the JVM flag -Dgalverio.debug=true; it
 * enables debug logging, the debug keys and tools, and turns crash reporting off.
 */
public class Devconfig {
	/**
	 * Read once at class load, so setting the property later has no effect.
	 */
	private static final boolean debug = Boolean.getBoolean("galverio.debug");

	public static boolean debug() {
		return debug;
	}
}
