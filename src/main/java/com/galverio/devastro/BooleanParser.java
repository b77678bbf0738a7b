package com.galverio.devastro;

/**
 * Boolean values as written to and read from XML attributes: "true" and "false".
 */
public class BooleanParser {
	public static String toString(boolean value) {
		// Writes the exact text that parse reads back, so values round-trip.
		return value ? "true" : "false";
	}

	/**
	 * "true" in any letter case is true, any other text is false.
	 */
	public static boolean parse(String value) {
		return Boolean.parseBoolean(value);
	}
}
