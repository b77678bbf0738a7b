package com.galverio.devastro;

import XMLtp.ElementAdapter;

/**
 * Common base of the campaign item elements; subclasses fill the item from their attributes.
 */
public class CampaignLoaderElementItem extends ElementAdapter {
	public CampaignItem campaignItem;
	
	public CampaignLoaderElementItem(String elemName) {
		super(elemName);
		// Each element builds its own item and fills it as attributes arrive.
		campaignItem = new CampaignItem();
	}
}
