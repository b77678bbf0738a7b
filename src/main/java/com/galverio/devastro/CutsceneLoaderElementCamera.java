package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Camera item of a cutscene; x or y sets the target, zoom sets the zoom, and what is left out is
 * not changed on playback.
 */
public class CutsceneLoaderElementCamera extends ElementAdapter {
	public CutsceneItemCamera item;
	
	public CutsceneLoaderElementCamera(String elemName) {
		super(elemName);
		item = new CutsceneItemCamera();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("x")) {
			item.target.x = Float.valueOf(value);
			// Either coordinate alone sets the flag, and the other keeps whatever item.target
			// held, so give both x and y.
			item.setTarget = true;
		} else if(attrib.equals("y")) {
			item.target.y = Float.valueOf(value);
			item.setTarget = true;
		} else if(attrib.equals("zoom")) {
			item.zoom = Float.valueOf(value);
			// Playback goes by the flag, not the value, so a zoom of 0 still counts as given.
			item.setZoom = true;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
