/*
 * Scores hand-filled missions with Score.computeScore, then sums them in a SaveGame and checks
 * that the score and each counter add up field by field.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ScoreTest {

	/**
	 * Every mission gets the same 40 bullets, so the total of 80 shows that bullets are summed as
	 * well.
	 */
	private static PlayStatistics mission(int enemies, int saucers, int buildings, float time) {
		PlayStatistics statistics = new PlayStatistics();
		statistics.enemies = enemies;
		statistics.saucers = saucers;
		statistics.buildings = buildings;
		statistics.bullets = 40;
		statistics.time = time;
		Score.computeScore(statistics);
		return statistics;
	}

	// As GameHost ends a completed level: score the mission, then add it to the save game.
	@Test
	void missionScoresAddUpInTheSaveGame() {
		SaveGame saveGame = new SaveGame();
		PlayStatistics first = mission(10, 1, 0, 500);
		// Read from the numbers: 100 per enemy, 500 per saucer and 5 per time unit under 600,
		// giving 10*100 + 500 + (600-500)*5 = 2000.
		assertEquals(1000 + 500 + 100 * 5, first.score);
		saveGame.addPlayStatistics(first);
		PlayStatistics second = mission(2, 0, 4, 599.5f);
		// Two enemies give 200 and four buildings give 200; being half a unit under 600 gives 2.5,
		// which is asserted as 3.
		assertEquals(200 + 200 + 3, second.score);
		saveGame.addPlayStatistics(second);

		PlayStatistics total = saveGame.getPlayStatistics();
		assertEquals(2000 + 403, total.score);
		assertEquals(12, total.enemies);
		assertEquals(1, total.saucers);
		assertEquals(4, total.buildings);
		assertEquals(80, total.bullets);
		assertEquals(1099.5f, total.time);
	}

	@Test
	void noTimeBonusFromTheLimitOn() {
		// At time 600 there is no time bonus, leaving 3*100.
		assertEquals(300, mission(3, 0, 0, 600).score);
	}
}
