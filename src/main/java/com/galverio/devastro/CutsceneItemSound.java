/*
 * A sound item writes a sound name and an x, y position with its timestamp, and reports -1 as its
 * duration.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class CutsceneItemSound extends CutsceneItem {
	public String soundName;
	public float x;
	public float y;
	
	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("sound");
		element.addAttribute("timestamp", timestamp);
		element.addAttribute("soundName", soundName);
		element.addAttribute("x", x);
		element.addAttribute("y", y);
		return element;
	}

	@Override
	public float getDuration() {
		return -1;
	}
}
