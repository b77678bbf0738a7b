package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Keyboard item of a cutscene. The writer names the duration "duration " with a trailing space;
 * XML drops the space, so it arrives here as duration.
 */
public class CutsceneLoaderElementKeyboard extends ElementAdapter {
	public CutsceneItemKeyboard item;
	
	public CutsceneLoaderElementKeyboard(String elemName) {
		super(elemName);
		item = new CutsceneItemKeyboard();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("spacePressed")) {
			// Gives false for any text other than "true", ignoring case.
			item.spacePressed = Boolean.valueOf(value);
		} else if(attrib.equals("duration")) {
			// Non-numeric text throws NumberFormatException from Float.valueOf.
			item.duration = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
