package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Campaign element: level and cutscene items in file order, and the map path (a later path
 * replaces an earlier one; without one path stays null).
 */
public class CampaignLoaderElementCampaign extends ElementAdapter {
	/**
	 * Stays null when the name attribute is absent.
	 */
	public String name;
	public ArrayList<CampaignLoaderElementItem> items;
	public CampaignLoaderElementPath path;
	
	public CampaignLoaderElementCampaign(String elemName) {
		super(elemName);
		items = new ArrayList<CampaignLoaderElementItem>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			name = value;
		} else {
			// Any attribute other than name is rejected.
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof CampaignLoaderElementItem) {
			items.add((CampaignLoaderElementItem)child);
		} else if(child instanceof CampaignLoaderElementPath) {
			path = (CampaignLoaderElementPath)child;
		}
	}
}
