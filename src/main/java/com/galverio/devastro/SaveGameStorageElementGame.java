/*
 * Gathers one saved game. The timestamp and last finished level come from attributes, while
 * addChild sorts children by type into the campaign and recruit lists or the statistics field. The
 * constructor creates both lists, so they are never null.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * One saved game: save time in epoch milliseconds, last finished level, campaigns, recruits and
 * the statistics, which stay null when the game has no statistics child.
 */
public class SaveGameStorageElementGame extends ElementAdapter {
	public long timestamp;
	public String lastFinishedLevel;
	public ArrayList<SaveGameStorageElementCampaign> campaigns;
	public ArrayList<SaveGameStorageElementRecruit> recruits;
	public PlayStatistics statistics;
	
	public SaveGameStorageElementGame(String elemName) {
		super(elemName);
		campaigns = new ArrayList<SaveGameStorageElementCampaign>();
		recruits = new ArrayList<SaveGameStorageElementRecruit>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("timestamp")) {
			// Long.valueOf throws NumberFormatException for a non-numeric value; timestamp stays 0
			// when absent.
			timestamp = Long.valueOf(value);
		} else if(attrib.equals("lastFinishedLevel")) {
			lastFinishedLevel = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof SaveGameStorageElementCampaign) {
			campaigns.add((SaveGameStorageElementCampaign)child);
		} else if(child instanceof SaveGameStorageElementRecruit) {
			recruits.add((SaveGameStorageElementRecruit)child);
		} else if(child instanceof SaveGameStorageElementStatistics) {
			// Only the PlayStatistics object is kept, and a second statistics child replaces the
			// first.
			statistics = ((SaveGameStorageElementStatistics)child).statistics;
		}
	}
}
