/*
 * Gathers the layout children of a layoutlist document into layouts. The list is created empty in
 * the constructor, so it is never null.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root layoutlist element; collects layout children in file order.
 */
public class GuiLayoutLoaderElementList extends ElementAdapter {
	public ArrayList<GuiLayoutLoaderElementLayout> layouts;
	
	public GuiLayoutLoaderElementList(String elemName) {
		super(elemName);
		layouts = new ArrayList<GuiLayoutLoaderElementLayout>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// No attribute is accepted on the list root.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Children of other types are dropped.
		if(child instanceof GuiLayoutLoaderElementLayout) {
			layouts.add((GuiLayoutLoaderElementLayout)child);
		}
	}
}
