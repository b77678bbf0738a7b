/*
 * Accepts any element and drops its attributes and children, so unknown tags in a font file
 * neither fail the parse nor get stored.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;

public class SpriteFontLoaderElementAny extends ElementAdapter {
	public SpriteFontLoaderElementAny(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addChild(Element child) {
		
	}
	
	@Override
	public void addAttrib(String attrib, String value) {
		
	}
	
}
