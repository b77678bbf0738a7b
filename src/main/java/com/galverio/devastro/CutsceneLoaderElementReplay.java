package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Replay item of a cutscene: a recorded replay file played by the actor with the given id.
 */
public class CutsceneLoaderElementReplay extends ElementAdapter {
	public CutsceneItemReplay item;
	
	public CutsceneLoaderElementReplay(String elemName) {
		super(elemName);
		item = new CutsceneItemReplay();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("source")) {
			item.replayName = value;
		} else if(attrib.equals("actorId")) {
			// The id of the actor that plays the replay; Integer.valueOf rejects non-integer text.
			item.actorId = Integer.valueOf(value);
		} else if(attrib.equals("showMouseIcon")) {
			// Any text other than "true", ignoring case, gives false.
			item.showMouseIcon = Boolean.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
