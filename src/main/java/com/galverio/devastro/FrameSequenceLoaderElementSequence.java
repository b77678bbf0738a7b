/*
 * Carries one frame sequence as read from XML. Its fields are set as the attributes arrive, and
 * each frame child is appended as it is received, so the list keeps document order.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Sequence element: name, frames per second, looping flag ("true"/"false") and the frame children
 * in play order.
 */
public class FrameSequenceLoaderElementSequence extends ElementAdapter {
	public String name;
	public float fps;
	public boolean loop;
	public ArrayList<FrameSequenceLoaderElementFrame> frames;
	
	public FrameSequenceLoaderElementSequence(String elemName) {
		super(elemName);
		frames = new ArrayList<FrameSequenceLoaderElementFrame>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			name = value;
		} else if(attrib.equals("fps")) {
			// Without this attribute fps stays 0; a non-numeric value makes Float.valueOf throw
			// NumberFormatException.
			fps = Float.valueOf(value);
		} else if(attrib.equals("loop")) {
			// Boolean.valueOf gives true only for "true" in any letter case. Any other text, such
			// as "yes" or "1", gives false.
			loop = Boolean.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof FrameSequenceLoaderElementFrame) {
			frames.add((FrameSequenceLoaderElementFrame)child);
		}
	}
}
