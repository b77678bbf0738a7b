/*
 * Turns a cutscene element of a campaign file into a CampaignItem marked as a cutscene, filling
 * its cutscene name, level name and flags from the attributes.
 */
package com.galverio.devastro;

import XMLtp.IllegalAttrib;

/**
 * Cutscene item of a campaign: the cutscene name and the level it plays on.
 */
public class CampaignLoaderElementCutscene extends CampaignLoaderElementItem {
	public CampaignLoaderElementCutscene(String elemName) {
		super(elemName);
		// Set in the constructor so the item counts as a cutscene even when it has no attributes
		// at all.
		campaignItem.isCutscene = true;
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			campaignItem.cutsceneName = value;
		} else if(attrib.equals("level")) {
			campaignItem.levelName = value;
		} else if(attrib.equals("isOpening")) {
			// Boolean.valueOf gives true only for "true" in any letter case; any other text gives
			// false.
			campaignItem.isOpening = Boolean.valueOf(value);
		} else if(attrib.equals("isFullOnly")) {
			campaignItem.isFullOnly = Boolean.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
