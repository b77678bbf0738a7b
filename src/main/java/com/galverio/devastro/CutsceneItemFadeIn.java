/*
 * A fade-in item carries only its timestamp, written as a fadein element, and lasts zero time.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class CutsceneItemFadeIn extends CutsceneItem {
	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("fadein");
		element.addAttribute("timestamp", timestamp);
		return element;
	}

	@Override
	public float getDuration() {
		return 0;
	}
}
