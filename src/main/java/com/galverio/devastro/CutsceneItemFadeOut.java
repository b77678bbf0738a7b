/*
 * A fade-out item carries only its timestamp, written as a fadeout element, and lasts zero time.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class CutsceneItemFadeOut extends CutsceneItem {
	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("fadeout");
		element.addAttribute("timestamp", timestamp);
		return element;
	}

	@Override
	public float getDuration() {
		return 0;
	}
}
