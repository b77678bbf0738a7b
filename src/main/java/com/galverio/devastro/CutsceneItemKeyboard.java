/*
 * A keyboard item records whether space is pressed and for how long, writes both with its
 * timestamp, and reports the stored duration.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class CutsceneItemKeyboard extends CutsceneItem {
	public boolean spacePressed;
	public float duration;

	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("keyboard");
		element.addAttribute("timestamp", timestamp);
		element.addAttribute("spacePressed", BooleanParser.toString(spacePressed));
		element.addAttribute("duration ", duration);
		return element;
	}

	@Override
	public float getDuration() {
		return duration;
	}
}
