/*
 * Collects parsed sequence elements into the sequences list. The list is created empty, so a
 * document without sequences yields an empty list rather than null.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root sequences element; collects sequence children in file order.
 */
public class FrameSequenceLoaderElementList extends ElementAdapter {
	public ArrayList<FrameSequenceLoaderElementSequence> sequences;
	
	public FrameSequenceLoaderElementList(String elemName) {
		super(elemName);
		sequences = new ArrayList<FrameSequenceLoaderElementSequence>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// Any attribute on this root is an error.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Frame children or other stray children at this level are skipped without error.
		if(child instanceof FrameSequenceLoaderElementSequence) {
			sequences.add((FrameSequenceLoaderElementSequence)child);
		}
	}
}
