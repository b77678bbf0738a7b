/*
 * Gathers rank elements under a root that takes no attributes; addChild keeps
 * RecruitRankLoaderElementRank children in the order it receives them.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root ranks element; collects rank children in file order.
 */
public class RecruitRankLoaderElementRanks extends ElementAdapter {
	public ArrayList<RecruitRankLoaderElementRank> ranks;
	
	public RecruitRankLoaderElementRanks(String elemName) {
		super(elemName);
		ranks = new ArrayList<RecruitRankLoaderElementRank>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Children of any other type are ignored without error.
		if(child instanceof RecruitRankLoaderElementRank) {
			ranks.add((RecruitRankLoaderElementRank)child);
		}
	}
}
