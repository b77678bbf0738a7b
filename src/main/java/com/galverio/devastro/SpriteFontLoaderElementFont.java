/*
 * Root element of a font file; it keeps only its chars child, the last one if there are several,
 * and ignores other children.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;

public class SpriteFontLoaderElementFont extends ElementAdapter {
	public SpriteFontLoaderElementChars spriteFontLoaderElementChars;
	
	public SpriteFontLoaderElementFont(String elemName) {
		super(elemName);
		
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof SpriteFontLoaderElementChars) {
			spriteFontLoaderElementChars = (SpriteFontLoaderElementChars)child;
		}
		
	}
}
