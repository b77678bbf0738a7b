/*
 * Parses one char element into a character and its glyph, setting one field per attribute as the
 * parser reports them; an unknown attribute fails the parse.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

public class SpriteFontLoaderElementChar extends ElementAdapter {
	public Character c;
	public SpriteFontGlyph spriteFontGlyph;
	
	public SpriteFontLoaderElementChar(String elemName) {
		super(elemName);
		spriteFontGlyph = new SpriteFontGlyph();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("id")) {
			// The id is a numeric character code, so "65" gives the char with code 65; the cast
			// keeps only the low 16 bits.
			c = (char)Integer.valueOf(value).intValue();
		} else if(attrib.equals("x")) {
			spriteFontGlyph.x = Float.valueOf(value);
		} else if(attrib.equals("y")) {
			spriteFontGlyph.y = Float.valueOf(value);
		} else if(attrib.equals("width")) {
			spriteFontGlyph.width = Float.valueOf(value);
		} else if(attrib.equals("height")) {
			spriteFontGlyph.height = Float.valueOf(value);
		} else if(attrib.equals("xoffset")) {
			spriteFontGlyph.xOffset = Float.valueOf(value);
		}  else if(attrib.equals("yoffset")) {
			spriteFontGlyph.yOffset = Float.valueOf(value);
		} else if(attrib.equals("xadvance")) {
			spriteFontGlyph.xAdvance = Float.valueOf(value);
		} else if(attrib.equals("page")) {
			// Page and channel must be 0, but this is checked only with assertions enabled;
			// otherwise the value is ignored.
			assert value.equals("0");
		} else if(attrib.equals("chnl")) {
			assert value.equals("0");
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
}
