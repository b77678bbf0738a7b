package com.galverio.devastro;

/** The application states. */
public enum AppState {
	/** Nothing. */
	NONE,

	/** Main Menu */
	MAIN_MENU,

	/** Campaign Completed */
	CAMPAIGN_COMPLETED,

	/** Demo Completed */
	DEMO_COMPLETED,
	
	/** Save Game Dialog */
	SAVE_GAME_DIALOG,
	
	/** Play Menu */
	PLAY_MENU,

	/** Save Game */
	SAVE_GAME,
	
	/** Load Game */
	LOAD_GAME,

	/** Mission Objectives */
	MISSION_OBJECTIVES,
	
	/** Mission Statistics */
	MISSION_STATISTICS,
	
	/** Campaign Statistics */
	CAMPAIGN_STATISTICS,
	
	/** Game */
	GAME,
	
	/** Quit */
	QUIT,
	
	/** Loading */
	LOADING,
	
	/** Credits */
	CREDITS,
	
	/** Campaign Progress Screen */
	CAMPAIGN_PROGRESS,
	
	/** Sound Test */
	SOUND_TEST
}
