package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Weather item of a cutscene; a left-out type keeps the current effect and a left-out particle
 * count keeps the current count.
 */
public class CutsceneLoaderElementWeather extends ElementAdapter {
	public CutsceneItemWeather item;
	
	public CutsceneLoaderElementWeather(String elemName) {
		super(elemName);
		item = new CutsceneItemWeather();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			item.timestamp = Float.valueOf(value);
		} else if(attrib.equals("type")) {
			// type must match a CutsceneItemWeatherType constant name exactly, otherwise valueOf
			// throws IllegalArgumentException.
			item.type = CutsceneItemWeatherType.valueOf(value);
		} else if(attrib.equals("numParticles")) {
			// Integer.valueOf rejects decimals such as "100.0" with NumberFormatException.
			item.numParticles = Integer.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
