package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Named property of a level element, passed to the actor as text.
 */
public class LevelParserElementProperty extends ElementAdapter {
	public String propertyName;
	public String propertyValue;
	
	public LevelParserElementProperty(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			propertyName = value;
		} else if(attrib.equals("value")) {
			// Both stay null when their attribute is missing.
			propertyValue = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
