/*
 * Collects the campaign elements of a campaigns file into a list, in the order they are handed to
 * addChild; the root itself accepts no attributes.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root campaigns element; collects campaign children in file order.
 */
public class CampaignLoaderElementCampaigns extends ElementAdapter {
	public ArrayList<CampaignLoaderElementCampaign> campaigns;
	
	public CampaignLoaderElementCampaigns(String elemName) {
		super(elemName);
		campaigns = new ArrayList<CampaignLoaderElementCampaign>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// Any attribute on the root, whatever its name, is reported as illegal.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Children of any other element type are skipped without error.
		if(child instanceof CampaignLoaderElementCampaign) {
			campaigns.add((CampaignLoaderElementCampaign)child);
		}
	}
}
