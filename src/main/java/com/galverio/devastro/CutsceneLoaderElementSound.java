/*
 * Reads a sound item of a cutscene: when it fires, which sound plays and the map position x, y.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Sound item of a cutscene: a sound played at a map position.
 */
public class CutsceneLoaderElementSound extends ElementAdapter {
	public CutsceneItemSound item;
	
	public CutsceneLoaderElementSound(String elemName) {
		super(elemName);
		item = new CutsceneItemSound();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("soundName")) {
			// Kept as plain text; no sound is looked up while loading.
			item.soundName = value;
		} else if(attrib.equals("x")) {
			// x and y, like timestamp, go through Float.valueOf, so non-numeric text throws
			// NumberFormatException.
			item.x = Float.valueOf(value);
		} else if(attrib.equals("y")) {
			item.y = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
