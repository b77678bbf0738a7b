/*
 * Reads a dialog item of a cutscene: the timestamp, the dialog source name and the mapActors flag,
 * plus the actor children that link dialog actor ids to game actor ids.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Dialog item of a cutscene; each actor child adds one dialog id to actor id entry.
 */
public class CutsceneLoaderElementDialog extends ElementAdapter {
	public CutsceneItemDialog item;
	
	public CutsceneLoaderElementDialog(String elemName) {
		super(elemName);
		item = new CutsceneItemDialog();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("source")) {
			item.dialogName = value;
		} else if(attrib.equals("mapActors")) {
			// Only "true", in any letter case, turns mapActors on; any other text turns it off.
			item.mapActors = Boolean.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof CutsceneLoaderElementActor) {
			CutsceneLoaderElementActor actor = (CutsceneLoaderElementActor)child;
			// An actor child that lacks dialogId or actorId contributes 0 for that id, since those
			// int fields start at 0.
			item.actorIdMap.put(actor.dialogId, actor.actorId);
		}
	}
}
