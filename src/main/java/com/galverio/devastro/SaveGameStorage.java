/*
 * Reads and writes the whole list of save games as a single XML file under the app data config
 * directory. load registers element classes with an XMLtp_2 parser and parses the file. It then
 * rebuilds each SaveGame from its campaigns, levels, recruits, timestamp, last finished level and
 * statistics, and flushes it so it reports no changes. If reading or parsing fails, load logs the
 * error and returns an empty list. save builds the XML from each game, flushes each game, creates
 * the directory when needed and reports success only if the write succeeds.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Dir;
import com.galverio.engine.Log;
import com.galverio.engine.Xml;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class SaveGameStorage {
	/**
	 * Can be replaced through setFilename; the path is the directory string joined to this name
	 * with no separator added.
	 */
	private static String filename = "savegame.xml";
	private static String directory = Dir.appDataDir("config", "Config");

	public static void setFilename(String filename) {
		SaveGameStorage.filename = filename;
	}

	public static ArrayList<SaveGame> load() {
		String xmlFilename = directory + filename;
		ArrayList<SaveGame> saveGames = new ArrayList<SaveGame>();
		try {
			XMLtp_2 parser = new XMLtp_2();
			// Registers the class the parser uses for each element name; the casts and fields
			// below rely on these pairings.
			parser.addElement("games", SaveGameStorageElementGames.class);
			parser.addElement("game", SaveGameStorageElementGame.class);
			parser.addElement("campaign", SaveGameStorageElementCampaign.class);
			parser.addElement("level", SaveGameStorageElementLevel.class);
			parser.addElement("recruit", SaveGameStorageElementRecruit.class);
			parser.addElement("statistics", SaveGameStorageElementStatistics.class);

			Element root;
			// Try-with-resources closes the reader even if parsing throws.
			try (FileReader reader = new FileReader(xmlFilename)) {
				root = parser.process(reader);
			}
			// The assert is checked only when assertions are enabled; otherwise a different root
			// type fails at the cast below with ClassCastException, which no catch block here
			// handles.
			assert root instanceof SaveGameStorageElementGames;
			SaveGameStorageElementGames elementGames = (SaveGameStorageElementGames)root;

			SaveGame saveGame;
			SaveGameStorageElementGame elementGame;
			for(Iterator<SaveGameStorageElementGame> gameIterator = elementGames.games.iterator(); gameIterator.hasNext(); ) {
				elementGame = gameIterator.next();
				saveGame = new SaveGame();
				SaveGameStorageElementCampaign elementCampaign;
				SaveGameStorageElementLevel elementLevel;
				for(Iterator<SaveGameStorageElementCampaign> campaignIterator = elementGame.campaigns.iterator(); campaignIterator.hasNext(); ) {
					elementCampaign = campaignIterator.next();
					for(Iterator<SaveGameStorageElementLevel> levelIterator = elementCampaign.levels.iterator(); levelIterator.hasNext(); ) {
						elementLevel = levelIterator.next();
						// finishLevel marks the game changed, so flush is called before the game
						// is added to the list.
						saveGame.finishLevel(elementCampaign.name, elementLevel.name);
					}
				}
				SaveGameStorageElementRecruit elementRecruit;
				for(Iterator<SaveGameStorageElementRecruit> recruitIterator = elementGame.recruits.iterator(); recruitIterator.hasNext(); ) {
					elementRecruit = recruitIterator.next();
					RecruitIdentity identity = new RecruitIdentity(elementRecruit.name, elementRecruit.rank);
					saveGame.addRecruitIdentity(identity);
				}
				Calendar calendar = Calendar.getInstance();
				// The stored timestamp is milliseconds since the epoch, as written by save, placed
				// in a Calendar for the default time zone.
				calendar.setTimeInMillis(elementGame.timestamp);
				saveGame.setTime(calendar);
				saveGame.setLastFinishedLevel(elementGame.lastFinishedLevel);
				// Without a statistics element, the empty PlayStatistics created by the SaveGame
				// constructor is kept.
				if (elementGame.statistics != null) {
					saveGame.setPlayStatistics(elementGame.statistics);
				}
				saveGame.flush();
				saveGames.add(saveGame);
			}
		} catch (IOException e) {
			Log.error("Cannot load saved games from " + xmlFilename);
		} catch (XMLException e) {
			Log.error("Cannot parse saved games in " + xmlFilename, e);
		} catch (IllegalArgumentException e) {
			Log.error("Error initializing saved game parser.", e);
		}
		return saveGames;
	}

	public static boolean save(ArrayList<SaveGame> saveGames) {
		Xml gamesElement = new Xml("games");
		for (SaveGame saveGame : saveGames) {
			Xml gameElement = gamesElement.addElement("game");
			// Stored in milliseconds so that load can restore it with setTimeInMillis.
			gameElement.addAttribute("timestamp", saveGame.getTime().getTimeInMillis());
			gameElement.addAttribute("lastFinishedLevel", saveGame.getLastFinishedLevel());
			
			Set<String> campaignNames = saveGame.getCampaignsInProgress();
			for(String campaignName : campaignNames) {
				Xml campaignElement = gameElement.addElement("campaign");
				campaignElement.addAttribute("name", campaignName);
				Set<String> levelNames = saveGame.getFinishedLevels(campaignName);
				for(String levelName : levelNames) {
					Xml levelElement = campaignElement.addElement("level");
					levelElement.addAttribute("name", levelName);
				}
			}
			ArrayList<RecruitIdentity> identities = saveGame.getAllRecruitIdentities();
			for(RecruitIdentity identity : identities) {
				Xml recruitElement = gameElement.addElement("recruit");
				recruitElement.addAttribute("rank", identity.getRank().toString());
				recruitElement.addAttribute("name", identity.getName());
			}
			// Written for every game, so the null check in load applies only to files that lack
			// this element.
			Xml statisticsElement = gameElement.addElement("statistics");
			statisticsElement.addAttribute("bullets", saveGame.getPlayStatistics().bullets);
			statisticsElement.addAttribute("grenades", saveGame.getPlayStatistics().grenades);
			statisticsElement.addAttribute("buildings", saveGame.getPlayStatistics().buildings);
			statisticsElement.addAttribute("saucers", saveGame.getPlayStatistics().saucers);
			statisticsElement.addAttribute("recruits", saveGame.getPlayStatistics().recruits);
			statisticsElement.addAttribute("enemies", saveGame.getPlayStatistics().enemies);
			statisticsElement.addAttribute("time", saveGame.getPlayStatistics().time);
			statisticsElement.addAttribute("score", saveGame.getPlayStatistics().score);
			// Each game is flushed before the file is written, so its changed flag is cleared even
			// if the write later fails.
			saveGame.flush();
		}
		File dir = new File(directory);
		// Short-circuiting means mkdirs runs only when the directory is missing, and the write is
		// skipped, returning false, if the directory cannot be created.
		return (dir.isDirectory() || dir.mkdirs()) && gamesElement.write(directory + filename);
	}
}
