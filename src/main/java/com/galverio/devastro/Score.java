package com.galverio.devastro;

/**
 * Mission score: points for every enemy killed, saucer and building destroyed, plus a bonus for
 * finishing quickly that runs out after TIME_BONUS_LIMIT seconds.
 */
public class Score {
	private static int ENEMY_POINTS = 100;
	private static int SAUCER_POINTS = 500;
	private static int BUILDING_POINTS = 50;
	private static float TIME_BONUS_LIMIT = 600.0f;
	private static float TIME_BONUS_PER_SECOND = 5.0f;

	/**
	 * Reads the counters and time of statistics and stores the result in statistics.score. For
	 * example 10 enemies and 1 saucer in 500 seconds give 1000 + 500 + 100 * 5 = 2000.
	 */
	public static void computeScore(PlayStatistics statistics) {
		int score = statistics.enemies * ENEMY_POINTS
				+ statistics.saucers * SAUCER_POINTS
				+ statistics.buildings * BUILDING_POINTS;

		// From TIME_BONUS_LIMIT on there is no bonus, so the bonus is never negative.
		if (statistics.time < TIME_BONUS_LIMIT) {
			// Rounded to whole points, for example time 590 gives round(10 * 5) = 50.
			score += Math.round((TIME_BONUS_LIMIT - statistics.time) * TIME_BONUS_PER_SECOND);
		}

		statistics.score = score;
	}
}
