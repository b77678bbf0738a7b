/*
 * Holds one save slot's progress: finished levels grouped by campaign, the recruit roster, play
 * statistics, a timestamp and the last finished level. The changed flag is set only by finishLevel
 * and by removeDeadRecruitIdentities when it actually drops someone, and flush clears it.
 * SaveGameStorage calls flush after loading and after writing each game. Recruits are handed out
 * by rank order through getRecruitIdentities, which creates new recruits when too few exist.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaveGame {
	/**
	 * Maps a campaign name to its finished level names; the set records a level only once however
	 * often it is finished.
	 */
	private HashMap<String, HashSet<String>> finishedLevels;
	private ArrayList<RecruitIdentity> recruitIdentities;
	private PlayStatistics playStatistics;
	private Calendar time;
	private String lastFinishedLevel;
	/**
	 * setTime, setLastFinishedLevel, addRecruitIdentity and recruit padding do not set this flag.
	 */
	private boolean changed = false;

	public SaveGame() {
		finishedLevels = new HashMap<String, HashSet<String>>();
		recruitIdentities = new ArrayList<RecruitIdentity>();
		time = Calendar.getInstance();
		playStatistics = new PlayStatistics();
	}

	public void finishLevel(String campaign, String level) {
		if (!finishedLevels.containsKey(campaign)) {
			finishedLevels.put(campaign, new HashSet<String>());
		}
		finishedLevels.get(campaign).add(level);
		changed = true;
	}

	public void setPlayStatistics(PlayStatistics statistics) {
		playStatistics = statistics;
	}

	public PlayStatistics getPlayStatistics() {
		return playStatistics;
	}

	public void addPlayStatistics(PlayStatistics statistics) {
		// Merges the given statistics into the current object instead of replacing it.
		playStatistics.add(statistics);
	}

	public String getLastFinishedLevel() {
		return lastFinishedLevel;
	}

	public void setLastFinishedLevel(String levelName) {
		lastFinishedLevel = levelName;
	}

	public void flush() {
		changed = false;
	}

	public boolean changed() {
		return changed;
	}

	public Calendar getTime() {
		return time;
	}

	public void setTime(Calendar time) {
		this.time = time;
	}

	/**
	 * Sorts the stored list in place by rank, pads it with new recruits, and returns the last
	 * numRequired entries as a subList view backed by the stored list. For example, with 2 stored
	 * and 5 requested, 3 recruits are added, recruits rises by 3, and all 5 are returned. A
	 * negative count makes the start index exceed the size, and subList throws.
	 */
	public List<RecruitIdentity> getRecruitIdentities(int numRequired) {
		Collections.sort(recruitIdentities, new RecruitIdentityRankComparator());
		for (RecruitIdentity recruit : recruitIdentities) {
			Log.debug("Available rank: " + recruit.getRank().ordinal());
		}
		while (numRequired > recruitIdentities.size()) {
			RecruitIdentity newRecruit = new RecruitIdentity();
			recruitIdentities.add(newRecruit);
			playStatistics.recruits += 1;
			Log.debug("Adding new recruit to fulfill request for " + numRequired + " recruits.");
		}
		return recruitIdentities.subList(recruitIdentities.size() - numRequired, recruitIdentities.size());
	}

	public void addRecruitIdentity(RecruitIdentity identity) {
		recruitIdentities.add(identity);
	}

	public void removeDeadRecruitIdentities() {
		ArrayList<RecruitIdentity> newIdentities = new ArrayList<RecruitIdentity>();
		for (RecruitIdentity identity : recruitIdentities) {
			if (!identity.dead()) {
				newIdentities.add(identity);
			}
		}
		// Marks the game changed only when at least one dead recruit was dropped.
		if (recruitIdentities.size() != newIdentities.size()) {
			changed = true;
		}
		recruitIdentities = newIdentities;
	}

	public ArrayList<RecruitIdentity> getAllRecruitIdentities() {
		return recruitIdentities;
	}

	public Set<String> getCampaignsInProgress() {
		// Returns the map's live key view, not a copy.
		return finishedLevels.keySet();
	}

	public Set<String> getFinishedLevels(String campaignName) {
		if (finishedLevels.containsKey(campaignName)) {
			return finishedLevels.get(campaignName);
		} else {
			// A fresh empty set for an unknown campaign; adding to it records nothing in this
			// save.
			return new HashSet<String>();
		}
	}

	public boolean hasFinishedLevel(String campaignName, String levelName) {
		if (finishedLevels.containsKey(campaignName)) {
			return finishedLevels.get(campaignName).contains(levelName);
		} else {
			return false;
		}
	}
}
