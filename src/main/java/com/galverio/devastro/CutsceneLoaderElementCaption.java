package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Caption item of a cutscene; the text is read in the packed multilanguage form it is written in.
 */
public class CutsceneLoaderElementCaption extends ElementAdapter {
	public CutsceneItemCaption item;
	
	public CutsceneLoaderElementCaption(String elemName) {
		super(elemName);
		item = new CutsceneItemCaption();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			// Non-numeric timestamp or duration text throws NumberFormatException from
			// Float.valueOf.
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("text")) {
			item.text.set(value, true);
		} else if(attrib.equals("duration")) {
			item.duration = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
