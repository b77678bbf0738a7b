package com.galverio.devastro;

/**
 * Text edited by an InputBox, with the cursor position as a character index into value.
 */
public class InputBoxText {
	public String value = "";
	/**
	 * Starts at 0, matching the empty value.
	 */
	public int cursorPosition = 0;
}
