/*
 * Fills a PlayStatistics with one counter per attribute name. The constructor creates that object,
 * so it exists even when the element has no attributes.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Play statistics of a saved game; counters left out stay 0.
 */
public class SaveGameStorageElementStatistics extends ElementAdapter {
	public PlayStatistics statistics;
	
	public SaveGameStorageElementStatistics(String elemName) {
		super(elemName);
		statistics = new PlayStatistics();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("bullets")) {
			// Integer counters reject decimals such as "1.5" with NumberFormatException, and a
			// repeated attribute overwrites the earlier value.
			statistics.bullets = Integer.valueOf(value);
		} else if(attrib.equals("grenades")) {
			statistics.grenades = Integer.valueOf(value);
		} else if(attrib.equals("buildings")) {
			statistics.buildings = Integer.valueOf(value);
		} else if(attrib.equals("saucers")) {
			statistics.saucers = Integer.valueOf(value);
		} else if(attrib.equals("recruits")) {
			statistics.recruits = Integer.valueOf(value);
		} else if(attrib.equals("enemies")) {
			statistics.enemies = Integer.valueOf(value);
		} else if(attrib.equals("time")) {
			// time alone is parsed as a float, since it holds seconds.
			statistics.time = Float.valueOf(value);
		} else if(attrib.equals("score")) {
			statistics.score = Integer.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
