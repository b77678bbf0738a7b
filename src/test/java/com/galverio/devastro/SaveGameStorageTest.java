package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SaveGameStorageTest {
	@TempDir
	static Path home;
	private static Field directory;
	private static Object realDirectory;

	// SaveGameStorage takes its directory from user.home when the class loads, which another test
	// may have done already: the directory itself is pointed at the temporary one meanwhile.
	@BeforeAll
	static void pointDirectoryAtTempDir() throws Exception {
		directory = SaveGameStorage.class.getDeclaredField("directory");
		directory.setAccessible(true);
		realDirectory = directory.get(null);
		directory.set(null, home + File.separator);
	}

	@AfterAll
	static void restoreDirectory() throws Exception {
		directory.set(null, realDirectory);
		SaveGameStorage.setFilename("savegame.xml");
	}

	@Test
	void loadsBackWhatItSaved() throws Exception {
		SaveGame game = new SaveGame();
		game.finishLevel("Earth", "Farm");
		game.finishLevel("Earth", "Town");
		game.finishLevel("Moon", "Base");
		game.setLastFinishedLevel("Moon base");
		game.addRecruitIdentity(new RecruitIdentity("O'Neil & \"Sons\"", RecruitRank.MAJOR));
		game.addRecruitIdentity(new RecruitIdentity("Jiří", RecruitRank.PRIVATE));
		PlayStatistics statistics = new PlayStatistics();
		statistics.bullets = 120;
		statistics.grenades = 3;
		statistics.buildings = 2;
		statistics.saucers = 1;
		statistics.recruits = 4;
		statistics.enemies = 10;
		statistics.time = 95.5f;
		statistics.score = 2100;
		game.setPlayStatistics(statistics);
		ArrayList<SaveGame> games = new ArrayList<SaveGame>();
		games.add(game);
		games.add(new SaveGame());

		SaveGameStorage.setFilename("roundtrip.xml");
		assertTrue(SaveGameStorage.save(games));
		assertTrue(Files.walk(home).anyMatch(p -> p.endsWith("roundtrip.xml")));

		ArrayList<SaveGame> loaded = SaveGameStorage.load();
		assertEquals(2, loaded.size());
		SaveGame first = loaded.get(0);
		assertEquals(Set.of("Earth", "Moon"), first.getCampaignsInProgress());
		assertEquals(Set.of("Farm", "Town"), first.getFinishedLevels("Earth"));
		assertTrue(first.hasFinishedLevel("Moon", "Base"));
		assertEquals("Moon base", first.getLastFinishedLevel());
		assertEquals(game.getTime().getTimeInMillis(), first.getTime().getTimeInMillis());
		List<RecruitIdentity> recruits = first.getAllRecruitIdentities();
		assertEquals(2, recruits.size());
		assertEquals("O'Neil & \"Sons\"", recruits.get(0).getName());
		assertEquals(RecruitRank.MAJOR, recruits.get(0).getRank());
		assertEquals("Jiří", recruits.get(1).getName());
		assertEquals(RecruitRank.PRIVATE, recruits.get(1).getRank());
		PlayStatistics loadedStatistics = first.getPlayStatistics();
		assertEquals(120, loadedStatistics.bullets);
		assertEquals(3, loadedStatistics.grenades);
		assertEquals(2, loadedStatistics.buildings);
		assertEquals(1, loadedStatistics.saucers);
		assertEquals(4, loadedStatistics.recruits);
		assertEquals(10, loadedStatistics.enemies);
		assertEquals(95.5f, loadedStatistics.time);
		assertEquals(2100, loadedStatistics.score);
		assertFalse(first.changed());
		assertTrue(loaded.get(1).getCampaignsInProgress().isEmpty());
	}

	@Test
	void missingFileMeansNoSaves() {
		SaveGameStorage.setFilename("never-written.xml");
		assertTrue(SaveGameStorage.load().isEmpty());
	}
}
