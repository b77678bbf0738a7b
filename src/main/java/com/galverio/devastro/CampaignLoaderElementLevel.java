package com.galverio.devastro;

import XMLtp.IllegalAttrib;

/**
 * Level item of a campaign; flags are "true"/"false" as BooleanParser writes them (any other
 * text reads as false), and flags left out stay false.
 */
public class CampaignLoaderElementLevel extends CampaignLoaderElementItem {
	public CampaignLoaderElementLevel(String elemName) {
		// isCutscene is left at the CampaignItem default; only CampaignLoaderElementCutscene sets
		// it.
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			campaignItem.levelName = value;
		} else if(attrib.equals("isDemoOnly")) {
			campaignItem.isDemoOnly = Boolean.valueOf(value);
		} else if(attrib.equals("isFullOnly")) {
			campaignItem.isFullOnly = Boolean.valueOf(value);
		} else if(attrib.equals("showObjectives")) {
			campaignItem.showObjectives = Boolean.valueOf(value);
		} else if(attrib.equals("showOnMapDemo")) {
			campaignItem.showOnMapDemo = Boolean.valueOf(value);
		} else if(attrib.equals("showOnMapFull")) {
			campaignItem.showOnMapFull = Boolean.valueOf(value);
		} else {
			// Cutscene-only attributes such as isOpening are rejected on a level.
			throw new IllegalAttrib(attrib, value);
		}
	}
}
