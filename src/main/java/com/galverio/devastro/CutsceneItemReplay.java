/*
 * A replay item ties a replay file to an actor id and writes both with its timestamp and the mouse
 * icon flag.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

import java.util.ArrayList;

public class CutsceneItemReplay extends CutsceneItem {
	public String replayName;
	public int actorId;
	public boolean showMouseIcon;
	
	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("replay");
		element.addAttribute("timestamp", timestamp);
		element.addAttribute("showMouseIcon", BooleanParser.toString(showMouseIcon));
		element.addAttribute("source", replayName);
		element.addAttribute("actorId", actorId);
		return element;
	}

	@Override
	public float getDuration() {
		// The length is the last command's timestamp, and the file is loaded again on each call. A
		// replay that is unreadable, fails to parse or is empty gives -1.
		ArrayList<ControllerReplayCommand> commands = ControllerReplayLoader.loadReplay(replayName);
		
		if (commands != null && !commands.isEmpty()) {
			return commands.get(commands.size() - 1).timestamp;
		}
		
		return -1;
	}
}
