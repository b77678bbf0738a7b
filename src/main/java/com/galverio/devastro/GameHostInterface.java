package com.galverio.devastro;

import java.util.ArrayList;

/**
 * What the application states need from the game host: running, loading and saving games,
 * campaign progress, mission objectives and statistics.
 */
public interface GameHostInterface {

	void destroyGame();

	void pauseGame();

	void resumeGame();

	void resetSaveGameSlots();

	ArrayList<SaveGame> getSaveGameSlots();

	void loadGame(int slotIndex);

	boolean saveGameChanged();

	String getLongLevelName();

	boolean isLoadingLevel();

	ArrayList<RecruitIdentity> getMissionObjectivesRecruits();

	String[] getMissionObjectives();

	void update();

	/**
	 * MissionStatistics calls this every frame while its screen is shown over the paused game.
	 */
	void updateGameView();

	PlayStatistics getSaveGamePlayStatistics();

	PlayStatistics getMissionPlayStatistics();

	void startNewGameAt(CampaignItem campaignItem);

	/**
	 * MissionStatistics calls destroyGame() right before this.
	 */
	void startNextLevel();

	void resetSaveGame();

	void saveGame(int slotIndex);

	Campaign getCurrentCampaign();

	SaveGame getCurrentSaveGame();
}
