/*
 * A caption item writes its timestamp, packed multilanguage text and duration as a caption
 * element, and reports the stored duration as its length.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class CutsceneItemCaption extends CutsceneItem {
	public MultilanguageString text = new MultilanguageString();
	public float duration;

	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("caption");
		element.addAttribute("timestamp", timestamp);
		element.addAttribute("text", text.pack());
		element.addAttribute("duration", duration);
		return element;
	}

	@Override
	public float getDuration() {
		return duration;
	}
}
