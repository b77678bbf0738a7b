package com.galverio.devastro;

/**
 * Decides which typed keys may enter an input box.
 */
public interface KeyFilter {

	/**
	 * True lets the key into the box. The character is what the key types.
	 */
	boolean isValidKey(int key, char character);
}
