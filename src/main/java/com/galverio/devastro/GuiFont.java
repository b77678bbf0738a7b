package com.galverio.devastro;

/**
 * Names of the GUI fonts, each loaded from res/fonts/<name>.xml with the shader of the same name,
 * and the caret that input boxes draw with them.
 */
public class GuiFont {
	public static final String SMALL_BLACK = "small-black";
	public static final String SMALL_WHITE = "small-white";
	/**
	 * The caret is an ordinary character, drawn with the input box's font.
	 */
	public static final String SMALL_CURSOR_CHARACTER = "|";
}
