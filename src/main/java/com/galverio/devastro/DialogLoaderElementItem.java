package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Common base of the dialog item elements: reads the duration in seconds, rejects anything else.
 */
public class DialogLoaderElementItem extends ElementAdapter {
	public float duration;
	
	public DialogLoaderElementItem(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("duration")) {
			// A non-numeric value throws NumberFormatException. Without the attribute the duration
			// stays 0.
			duration = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
