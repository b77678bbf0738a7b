package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Frame of a sequence: an index into the sprite's frames.
 */
public class FrameSequenceLoaderElementFrame extends ElementAdapter {
	public int index;
	
	public FrameSequenceLoaderElementFrame(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("index")) {
			// Throws NumberFormatException on a non-integer value. The index stays 0 when the
			// attribute is missing.
			index = Integer.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
