package com.galverio.engine;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One character of a BMFont XML file: its rectangle on the page texture, the drawing offset and
 * the advance, in pixels.
 */
@Root(strict=false)
public class SpriteFontGlyph {
	/**
	 * strict=false skips unmapped attributes. id is the character code; page indexes the font's
	 * pages.
	 */
	@Attribute
	public int id;

	@Attribute
	public int page;

	@Attribute
	public int x;

	@Attribute
	public int y;

	@Attribute
	public int width;

	@Attribute
	public int height;

	@Attribute(name="xoffset")
	public int xOffset;

	@Attribute(name="yoffset")
	public int yOffset;

	@Attribute(name="xadvance")
	public int xAdvance;
}
