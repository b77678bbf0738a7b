/*
 * Holds one campaign's name and the list of its level elements, which addChild adds in the order
 * received.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Campaign in progress in a saved game, with its finished level children.
 */
public class SaveGameStorageElementCampaign extends ElementAdapter {
	public String name;
	public ArrayList<SaveGameStorageElementLevel> levels;
	
	public SaveGameStorageElementCampaign(String elemName) {
		super(elemName);
		levels = new ArrayList<SaveGameStorageElementLevel>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			// name stays null if absent, and a second name attribute overwrites the first.
			name = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		// Other child types are dropped silently.
		if(child instanceof SaveGameStorageElementLevel) {
			levels.add((SaveGameStorageElementLevel)child);
		}
	}
}
