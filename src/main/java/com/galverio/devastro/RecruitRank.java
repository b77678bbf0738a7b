/*
 * Lists recruit ranks in promotion order. The static initializer parses a rank XML resource and
 * attaches each entry's skills to the constant named by its id. Translated names and abbreviations
 * are looked up on first use and cached per constant.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;

public enum RecruitRank {	
	PRIVATE,
	SERGEANT,
	CAPTAIN,
	LIEUTENANT,
	MAJOR,
	COLONEL,
	GENERAL;
		
	static {
		// Runs once when the enum class initialises. A failure is logged and leaves skills null on
		// every rank not yet assigned.
		RecruitRank.load();
	}
	
	private static boolean load() {
		String fullpath = "res/ranks/ranks.xml";
		Log.debug("Loading recruit ranks from " + fullpath);
		try {
			XMLtp_2 parser = new XMLtp_2();
			parser.addElement("ranks", RecruitRankLoaderElementRanks.class);
			parser.addElement("rank", RecruitRankLoaderElementRank.class);
			Element root;
			try (InputStreamReader reader = new InputStreamReader(Resources.open(fullpath))) {
				root = parser.process(reader);
			}
			assert root instanceof RecruitRankLoaderElementRanks;
			final RecruitRankLoaderElementRanks ranks = (RecruitRankLoaderElementRanks) root;
			for (RecruitRankLoaderElementRank rank : ranks.ranks) {
				// valueOf throws IllegalArgumentException for an id that names no constant; the
				// handler below catches it and logs it as an initializer error.
				RecruitRank.valueOf(rank.id).skills = rank.skills;
			}
		} catch (IOException e) {
			Log.error("Cannot load recruit ranks from " + fullpath);
			return false;
		} catch (XMLException e) {
			Log.error("Cannot parse recruit rank definition in " + fullpath, e);
			return false;
		} catch (IllegalArgumentException e) {
			Log.error("Error initializing recruit rank definition parser.", e);
			return false;
		}
		return true;
	}
		
	/**
	 * Moves one step up in declaration order, so SERGEANT gives CAPTAIN, while GENERAL, the last
	 * rank, returns itself.
	 */
	public RecruitRank next() {
		if(this.ordinal() + 1 < RecruitRank.values().length) {
			return RecruitRank.values()[this.ordinal() + 1];
		}

		return this;
	}
	
	private String name;
	private String abbreviation;
	public RecruitRankSkills skills;

	public String getName() {
		if(name == null) {
			name = Dictionary.translate("RecruitRank." + this.toString());
		}
		
		return name;
	}

	public String getAbbreviation() {
		if(abbreviation == null) {
			abbreviation = Dictionary.translate("RecruitRankAbbreviation." + this.toString());
		}
		
		return abbreviation;
	}

};
