package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Recruit of a saved game: name and rank.
 */
public class SaveGameStorageElementRecruit extends ElementAdapter {
	public String name;
	/**
	 * Null when the rank attribute is missing; there is no PRIVATE default here.
	 */
	public RecruitRank rank;
	
	public SaveGameStorageElementRecruit(String elemName) {
		super(elemName);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			name = value;
		} else if(attrib.equals("rank")) {
			// rank must match a RecruitRank constant name exactly, otherwise valueOf throws
			// IllegalArgumentException.
			rank = RecruitRank.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
