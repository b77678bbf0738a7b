package com.galverio.devastro;

/**
 * Shows the statistics of the mission just finished over the paused game. Esc goes to the play
 * menu; any other key or a click starts the next campaign item.
 */
public class MissionStatistics implements StateCallback<AppState> {
	private GameHostInterface gameHost;

	public MissionStatistics(GameHostInterface gameHost) {
		this.gameHost = gameHost;
	}

	@Override
	public void enter(AppState previous) {
		// A finished cutscene leaves the game running; paused, the view takes no more input.
		gameHost.pauseGame();
	}

	@Override
	public void leave(AppState next) {
	}

	@Override
	public void process(StateSwitcher<AppState> stateSwitcher) {
		gameHost.updateGameView();

		// Called every frame. NONE falls to default, keeping this state until a choice is made.
		switch (MissionStatisticsScreen.process(gameHost.getLongLevelName(), gameHost.getMissionPlayStatistics())) {
		case GAME:
			// The finished game is dropped before the next one is loaded, since no state change
			// on the way (GAME, MISSION_OBJECTIVES) destroys it.
			gameHost.destroyGame();
			gameHost.startNextLevel();
			break;
		case PLAY_MENU:
			// This path leaves the paused game in place; only the GAME path destroys it here.
			stateSwitcher.setState(AppState.PLAY_MENU);
			break;
		default:
			break;
		}
	}
}
