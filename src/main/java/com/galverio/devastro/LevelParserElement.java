/*
 * Holds one level element as read from XML: id and class name come from attributes, and property
 * children are appended in arrival order. Other children are ignored.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * One element of a level: the actor class name, its id for links and its property children.
 */
public class LevelParserElement extends ElementAdapter {
	public int id;
	public String className;
	public ArrayList<LevelParserElementProperty> properties;
	
	public LevelParserElement(String elemName) {
		super(elemName);
		properties = new ArrayList<LevelParserElementProperty>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("id")) {
			// A non-numeric id makes Integer.valueOf throw NumberFormatException; without an id
			// attribute the id stays 0.
			id = Integer.valueOf(value);
		} else if(attrib.equals("class")) {
			className = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof LevelParserElementProperty) {
			properties.add((LevelParserElementProperty)child);
		}
	}
}
