package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * One recorded command; the element name is the command type, x and y stay 0 when left out.
 */
public class ControllerReplayLoaderElementCommand extends ElementAdapter {
	public ControllerReplayCommand command;
	
	public ControllerReplayLoaderElementCommand(String elemName) {
		super(elemName);
		command = new ControllerReplayCommand();
		// The element name must match a command type name exactly; otherwise valueOf throws
		// IllegalArgumentException before any attribute is read.
		command.type = ControllerReplayCommandType.valueOf(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			// Stays 0 when left out.
			command.timestamp = Float.valueOf(value);
		} else if(attrib.equals("x")) {
			command.x = Float.valueOf(value);
		} else if(attrib.equals("y")) {
			command.y = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
