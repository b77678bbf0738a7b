/*
 * Parses one box element into a SpriteBox that starts with zero position and size, so any
 * attribute left out stays zero; unknown attributes fail the parse.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

public class SpriteLoaderElementBox extends ElementAdapter {
	public SpriteBox box;
	
	public SpriteLoaderElementBox(String elemName) {
		super(elemName);
		box = new SpriteBox(0, 0, 0, 0);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("width")) {
			box.width = Float.valueOf(value);
		} else if (attrib.equals("height")) {
			box.height = Float.valueOf(value);
		} else if (attrib.equals("x")) {
			box.x = Float.valueOf(value);
		} else if (attrib.equals("y")) {
			box.y = Float.valueOf(value);
		} else if (attrib.equals("type")) {
			// The value must match an enum constant name exactly, otherwise valueOf throws
			// IllegalArgumentException.
			box.type = SpriteBoxType.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
