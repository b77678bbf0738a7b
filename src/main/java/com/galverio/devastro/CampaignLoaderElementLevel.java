package com.galverio.devastro;

import XMLtp.IllegalAttrib;

/**
 * Level item of a campaign; flags left out stay false.
 */
public class CampaignLoaderElementLevel extends CampaignLoaderElementItem {
	public CampaignLoaderElementLevel(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			campaignItem.levelName = value;
		} else if(attrib.equals("isDemoOnly")) {
			campaignItem.isDemoOnly = BooleanParser.parse(value);
		} else if(attrib.equals("isFullOnly")) {
			campaignItem.isFullOnly = BooleanParser.parse(value);
		} else if(attrib.equals("showObjectives")) {
			campaignItem.showObjectives = BooleanParser.parse(value);
		} else if(attrib.equals("showOnMapDemo")) {
			campaignItem.showOnMapDemo = BooleanParser.parse(value);
		} else if(attrib.equals("showOnMapFull")) {
			campaignItem.showOnMapFull = BooleanParser.parse(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
