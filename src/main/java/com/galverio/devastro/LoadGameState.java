/*
 * App state that shows the save-slot screen in load mode. Cancel returns to the main menu, a
 * chosen slot is loaded and the play menu opens, and other results keep the screen. Slots are
 * reset on entry, and vsync is off while in this state.
 */
package com.galverio.devastro;

public class LoadGameState implements StateCallback<AppState> {
	private GameHostInterface gameHost;
	
	public LoadGameState(GameHostInterface gameHost) {
		this.gameHost = gameHost;
	}

	public void process(StateSwitcher<AppState> stateSwitcher) {
		SaveGameScreenResult result = SaveGameScreen.process(stateSwitcher, gameHost.getSaveGameSlots(), false);
		switch (result) {
		case CANCEL:
			stateSwitcher.setState(AppState.MAIN_MENU);
			break;
		case SELECTED:
			gameHost.loadGame(SaveGameScreen.selectedSaveSlot);
			stateSwitcher.setState(AppState.PLAY_MENU);
			break;
		default:
			break;
		}
		// The cursor is drawn on every pass, after the screen.
		MouseCursor.render();
	}
	
	public void enter(AppState previous) {
		gameHost.resetSaveGameSlots();
		App.window.vsync(false);
	}

	public void leave(AppState next) {
		App.window.vsync(true);
	}
}
