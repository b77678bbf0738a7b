/*
 * Gathers the char elements inside a chars element in the order the parser delivers them, ignoring
 * its attributes and any other child.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;

import java.util.ArrayList;

public class SpriteFontLoaderElementChars extends ElementAdapter {
	public ArrayList<SpriteFontLoaderElementChar> chars;
	
	public SpriteFontLoaderElementChars(String elemName) {
		super(elemName);
		chars = new ArrayList<SpriteFontLoaderElementChar>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) {
		
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof SpriteFontLoaderElementChar) {
			chars.add((SpriteFontLoaderElementChar)child);
		}
		
	}
}
