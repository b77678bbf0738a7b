/*
 * A dialog item names a dialog source and writes one actor child for each dialogId to actorId
 * pair. Its length comes from the loaded dialog.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

import java.util.HashMap;

public class CutsceneItemDialog extends CutsceneItem {
	public String dialogName;
	public boolean mapActors;
	public HashMap<Integer, Integer> actorIdMap = new HashMap<Integer, Integer>();

	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("dialog");
		element.addAttribute("timestamp", timestamp);
		element.addAttribute("source", dialogName);
		element.addAttribute("mapActors", BooleanParser.toString(mapActors));
		// Actor children follow HashMap iteration order, which is not sorted by dialog id.
		for (Integer dialogId: actorIdMap.keySet()) {
			Xml elementActor = new Xml("actor");
			elementActor.addAttribute("dialogId", dialogId.intValue());
			elementActor.addAttribute("actorId", actorIdMap.get(dialogId).intValue());
			element.addElement(elementActor);
		}
		return element;
	}

	@Override
	public float getDuration() {
		return DialogLoader.getDialog(dialogName).getDuration();
	}
}
