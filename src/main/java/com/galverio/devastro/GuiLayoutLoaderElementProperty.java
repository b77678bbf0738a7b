/*
 * Stores one name/value pair of a layout as raw strings. Either field stays null if its attribute
 * is absent, and a repeated attribute keeps its last value.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Named text property of a layout.
 */
public class GuiLayoutLoaderElementProperty extends ElementAdapter {
	public String propertyName;
	public String propertyValue;
	
	public GuiLayoutLoaderElementProperty(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			propertyName = value;
		} else if(attrib.equals("value")) {
			propertyValue = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
