package com.galverio.devastro;

/**
 * Result of MissionStatisticsScreen.process.
 */
public enum MissionStatisticsScreenResult {
	/**
	 * Returned while no choice has been made; MissionStatistics then stays in its state for the
	 * frame.
	 */
	NONE,
	GAME,
	PLAY_MENU
}
