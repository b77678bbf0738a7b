/*
 * Collects the parsed cutscene elements of a cutscenes file in arrival order; each one carries its
 * built Cutscene in its cutscene field.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root cutscenes element; collects cutscene children in file order.
 */
public class CutsceneLoaderElementCutscenes extends ElementAdapter {
	public ArrayList<CutsceneLoaderElementCutscene> cutsceneElements;
	
	public CutsceneLoaderElementCutscenes(String elemName) {
		super(elemName);
		cutsceneElements = new ArrayList<CutsceneLoaderElementCutscene>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// The root takes no attributes; any one is reported as illegal.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Other children are ignored without error.
		if(child instanceof CutsceneLoaderElementCutscene) {
			cutsceneElements.add((CutsceneLoaderElementCutscene)child);
		}
	}
}
