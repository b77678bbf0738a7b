/*
 * Reads a replay file under res/replay/ into a list of commands in the order the root element
 * collected them. The parser maps the controller root element, and one element for each command
 * type name, to handler classes. A read failure, parse failure or parser setup failure is logged
 * and returns null instead of a list, so callers must check for null.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ControllerReplayLoader {
	public static ArrayList<ControllerReplayCommand> loadReplay(String filename) {
		String filenameFull = "res/replay/" + filename;
		
		try {
			XMLtp_2 xmlParser = new XMLtp_2();
			
			xmlParser.addElement("controller", ControllerReplayLoaderElementController.class);
			for (ControllerReplayCommandType type: ControllerReplayCommandType.values()) {
				xmlParser.addElement(type.toString(), ControllerReplayLoaderElementCommand.class);
			}
			
			Element root;
			// The try-with-resources block closes the reader whether parsing succeeds or throws.
			try (InputStreamReader reader = new InputStreamReader(Resources.open(filenameFull))) {
				root = xmlParser.process(reader);
			}
			assert root instanceof ControllerReplayLoaderElementController;

			ControllerReplayLoaderElementController controller = (ControllerReplayLoaderElementController)root;
			ArrayList<ControllerReplayCommand> commands = new ArrayList<ControllerReplayCommand>();
			
			for (ControllerReplayLoaderElementCommand commandElement: controller.commands) {
				commands.add(commandElement.command);
			}
			
			return commands;

		} catch (IOException e) {
			Log.error("Cannot load controller replay from " + filenameFull);
			return null;
		} catch (XMLException e) {
			Log.error("Cannot parse controller replay in " + filenameFull, e);
			return null;
		} catch (IllegalArgumentException e) {
			Log.error("Error initializing controller replay parser.", e);
			return null;
		}
	}
}
