package com.galverio.devastro;

/**
 * Metrics of one character of a bitmap font: its rectangle in the font texture in pixels, the
 * drawing offset and the horizontal advance to the next character.
 */
public class SpriteFontGlyph {
	public float x;
	public float y;
	public float width;
	public float height;
	public float xOffset;
	public float yOffset;
	/**
	 * Can differ from width; the next glyph starts this far from the current pen position.
	 */
	public float xAdvance;
}
