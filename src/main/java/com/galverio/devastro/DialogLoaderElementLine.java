package com.galverio.devastro;

import XMLtp.IllegalAttrib;

/**
 * Line of a dialog: the speaking actor and the packed text, besides the duration.
 */
public class DialogLoaderElementLine extends DialogLoaderElementItem {
	public int actorId;
	public String text;
	
	public DialogLoaderElementLine(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("actorId")) {
			actorId = Integer.valueOf(value);
		} else if(attrib.equals("text")) {
			text = value;
		} else {
			// Everything else goes to the base class, which accepts duration and rejects the rest.
			super.addAttrib(attrib, value);
		}
	}
}
