/*
 * Holds one parsed dialog element. addAttrib stores its name and required actor count, and
 * addChild keeps each line or pause child (both are DialogLoaderElementItem subclasses) in the
 * order it receives them.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Dialog element; collects line and pause items in file order.
 */
public class DialogLoaderElementDialog extends ElementAdapter {
	public String name;
	public int numActorsRequired;
	public ArrayList<DialogLoaderElementItem> items;
	
	public DialogLoaderElementDialog(String elemName) {
		super(elemName);
		items = new ArrayList<DialogLoaderElementItem>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			name = value;
		} else if(attrib.equals("numActorsRequired")) {
			// A non-numeric value makes Integer.valueOf throw NumberFormatException; without this
			// attribute the count stays 0.
			numActorsRequired = Integer.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof DialogLoaderElementItem) {
			items.add((DialogLoaderElementItem)child);
		}
	}
}
