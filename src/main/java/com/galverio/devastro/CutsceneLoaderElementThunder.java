/*
 * Reads a thunder item of a cutscene: its timestamp and a delay, both parsed as floats.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Thunder item of a cutscene.
 */
public class CutsceneLoaderElementThunder extends ElementAdapter {
	public CutsceneItemThunder item;
	
	public CutsceneLoaderElementThunder(String elemName) {
		super(elemName);
		item = new CutsceneItemThunder();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("delay")) {
			// Non-numeric delay text throws NumberFormatException; any other attribute name is
			// reported as illegal.
			item.delay = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
