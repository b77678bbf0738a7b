/*
 * A weather item writes its timestamp, plus the type and particle count only when they are set. A
 * null type or -1 particles is left out, and the item lasts zero time.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class CutsceneItemWeather extends CutsceneItem {
	public CutsceneItemWeatherType type;
	public int numParticles = -1;
	
	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("weather");
		element.addAttribute("timestamp", timestamp);
		if (type != null) {
			element.addAttribute("type", type.toString());
		}
		if (numParticles != -1) {
			element.addAttribute("numParticles", numParticles);
		}
		return element;
	}

	@Override
	public float getDuration() {
		return 0;
	}
}
