package com.galverio.devastro;

/**
 * Counters of one mission, or summed over a save game: shots, kills, destruction, playing time in
 * seconds and the score.
 */
public class PlayStatistics {
	public int bullets;
	public int grenades;
	public int buildings;
	public int saucers;
	public int recruits;
	public int enemies;
	public float time;
	/**
	 * Set by Score.computeScore from the counters above; add() sums it directly, so a total keeps
	 * each mission's own time bonus.
	 */
	public int score;

	public PlayStatistics() {
	}

	/**
	 * Adds every counter of other to this one.
	 */
	public void add(PlayStatistics other) {
		bullets += other.bullets;
		grenades += other.grenades;
		buildings += other.buildings;
		saucers += other.saucers;
		recruits += other.recruits;
		enemies += other.enemies;
		time += other.time;
		score += other.score;
	}
}
