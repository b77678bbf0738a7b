/*
 * Holds one parsed layout: the name attribute and two ordered lists, one of item children and one
 * of property children. Because each kind goes into its own list, the way items and properties
 * were interleaved in the file is lost.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Layout element: its name, and the item and property children in file order.
 */
public class GuiLayoutLoaderElementLayout extends ElementAdapter {
	public String name;
	public ArrayList<GuiLayoutLoaderElementItem> items;
	public ArrayList<GuiLayoutLoaderElementProperty> properties;
	
	public GuiLayoutLoaderElementLayout(String elemName) {
		super(elemName);
		items = new ArrayList<GuiLayoutLoaderElementItem>();
		properties = new ArrayList<GuiLayoutLoaderElementProperty>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			name = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		// Item is checked before property. A child of any other type lands in neither list.
		if(child instanceof GuiLayoutLoaderElementItem) {
			items.add((GuiLayoutLoaderElementItem)child);
		} else if(child instanceof GuiLayoutLoaderElementProperty) {
			properties.add((GuiLayoutLoaderElementProperty)child);
		}
	}
}
