/*
 * Reads the campaign map path: the scale attribute and, through addChild, the point elements,
 * appended in arrival order.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Campaign map path: a scale and the point children in file order.
 */
public class CampaignLoaderElementPath extends ElementAdapter {
	public float scale;
	public ArrayList<CampaignLoaderElementPathPoint> points;
	
	public CampaignLoaderElementPath(String elemName) {
		super(elemName);
		points = new ArrayList<CampaignLoaderElementPathPoint>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("scale")) {
			// A scale that is not a number throws NumberFormatException; without the attribute,
			// scale stays 0.
			scale = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		// Children other than points are ignored, so the list holds only path points.
		if(child instanceof CampaignLoaderElementPathPoint) {
			points.add((CampaignLoaderElementPathPoint)child);
		}
	}
}
