package com.galverio.devastro;

/**
 * Music tracks with their file and whether they loop; the end-of-mission tracks play once.
 */
public enum MusicTrack {
	/**
	 * Only the demo-completed and mission result tracks play once; GAME_COMPLETED loops although
	 * it also ends play.
	 */
	MENU("res/music/menu.ogg",								true),
	MISSION_OBJECTIVES("res/music/mission-objectives.ogg",	true),
	GAME_COMPLETED("res/music/game-completed.ogg",			true),
	DEMO_COMPLETED("res/music/demo-completed.ogg",			false),
	MISSION_COMPLETED("res/music/mission-completed.ogg",	false),
	MISSION_FAILED("res/music/mission-failed.ogg",			false);

	public String filename;
	public boolean looped;

	private MusicTrack(String filename, boolean looped) {
		this.filename = filename;
		this.looped = looped;
	}
}
