/*
 * A thunder item writes its timestamp and delay as a thunder element and reports -1 as its
 * duration.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class CutsceneItemThunder extends CutsceneItem {
	public float delay;
	
	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("thunder");
		element.addAttribute("timestamp", timestamp);
		element.addAttribute("delay", delay);
		return element;
	}

	@Override
	public float getDuration() {
		return -1;
	}
}
