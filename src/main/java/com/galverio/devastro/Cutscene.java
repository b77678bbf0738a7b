/*
 * Holds a cutscene's settings and items and writes them as one cutscene XML element. Boolean
 * settings are written as BooleanParser text, and each item adds its own child element in list
 * order. Skipping stays allowed unless allowSkip is set to false.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;
import com.galverio.engine.XmlWriteable;

import java.util.ArrayList;

public class Cutscene implements XmlWriteable {
	public String name;
	public float duration;
	public boolean quitOnFinish;
	public boolean quitLevelCompleted;
	public boolean cutsceneGameState;
	public boolean allowSkip = true;
	public ArrayList<CutsceneItem> items = new ArrayList<CutsceneItem>();

	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("cutscene");
		element.addAttribute("name", name);
		element.addAttribute("quitOnFinish", BooleanParser.toString(quitOnFinish));
		element.addAttribute("quitLevelCompleted", BooleanParser.toString(quitLevelCompleted));
		element.addAttribute("duration", duration);
		element.addAttribute("cutsceneGameState", BooleanParser.toString(cutsceneGameState));
		element.addAttribute("allowSkip", BooleanParser.toString(allowSkip));
		
		for (CutsceneItem item: items) {
			element.addElement(item.getXmlWriterElement());
		}
		
		return element;
	}
}
