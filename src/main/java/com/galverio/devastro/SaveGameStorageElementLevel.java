/*
 * Records the name of one finished level; name is the only accepted attribute and stays null when
 * absent.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Finished level of a campaign in a saved game.
 */
public class SaveGameStorageElementLevel extends ElementAdapter {
	public String name;
	
	public SaveGameStorageElementLevel(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			name = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
