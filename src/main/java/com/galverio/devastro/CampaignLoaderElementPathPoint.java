/*
 * Holds one map path point, read from its x and y attributes.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * One point of the campaign map path, in map pixels.
 */
public class CampaignLoaderElementPathPoint extends ElementAdapter {
	public float x;
	public float y;
	
	public CampaignLoaderElementPathPoint(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("x")) {
			// x and y stay 0 when left out; text that is not a number throws
			// NumberFormatException.
			x = Float.valueOf(value);
		} else if(attrib.equals("y")) {
			y = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
