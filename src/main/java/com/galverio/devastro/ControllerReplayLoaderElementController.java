/*
 * Gathers the command elements of a controller replay file into a list in arrival order; the root
 * takes no attributes.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root controller element of a replay; collects the command children in file order.
 */
public class ControllerReplayLoaderElementController extends ElementAdapter {
	public ArrayList<ControllerReplayLoaderElementCommand> commands;
	
	public ControllerReplayLoaderElementController(String elemName) {
		super(elemName);
		commands = new ArrayList<ControllerReplayLoaderElementCommand>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// Every attribute on the root is reported as illegal, whatever its name.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Other children are dropped silently, so only commands reach the list.
		if(child instanceof ControllerReplayLoaderElementCommand) {
			commands.add((ControllerReplayLoaderElementCommand)child);
		}
	}
}
