package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Actor of a cutscene dialog: maps a dialog actor id to a game actor id.
 */
public class CutsceneLoaderElementActor extends ElementAdapter {
	/**
	 * Both ids stay 0 when left out, so a missing id maps to or from 0.
	 */
	public int dialogId;
	public int actorId;
	
	public CutsceneLoaderElementActor(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("dialogId")) {
			// Integer.valueOf rejects non-integer text with NumberFormatException.
			dialogId = Integer.valueOf(value);
		} else if(attrib.equals("actorId")) {
			actorId = Integer.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
