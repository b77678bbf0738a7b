/*
 * XML element handler that fills one Variant from the name, sprite and frame attributes as the
 * parser reports them.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Variant element: a name for one frame of a sprite.
 */
public class VariantLoaderElementVariant extends ElementAdapter {
	public Variant variant;
	
	public VariantLoaderElementVariant(String elemName) {
		super(elemName);
		variant = new Variant();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			variant.name = value;
		} else if(attrib.equals("sprite")) {
			variant.spriteName = value;
		} else if(attrib.equals("frame")) {
			// A frame that is not a decimal integer throws NumberFormatException here, not
			// IllegalAttrib.
			variant.spriteFrame = Integer.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
