/*
 * Reads a fade-in item of a cutscene; the timestamp is its only attribute.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Fade-in item of a cutscene.
 */
public class CutsceneLoaderElementFadeIn extends ElementAdapter {
	public CutsceneItemFadeIn item;
	
	public CutsceneLoaderElementFadeIn(String elemName) {
		super(elemName);
		item = new CutsceneItemFadeIn();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			// Text that is not a number throws NumberFormatException.
			item.timestamp = Float.valueOf(value);
		} else {
			// Any attribute other than timestamp is reported as illegal.
			throw new IllegalAttrib(attrib, value);
		}
	}
}
