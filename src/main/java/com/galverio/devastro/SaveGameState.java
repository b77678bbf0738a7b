/*
 * Clears the host's slot list on entry, then each frame shows the slot screen with empty slots
 * selectable. Selecting a slot saves into it, and both selecting and cancelling advance the state
 * switcher to its next state.
 */
package com.galverio.devastro;

public class SaveGameState implements StateCallback<AppState> {
	private GameHostInterface gameHost;

	public SaveGameState(GameHostInterface gameHost) {
		this.gameHost = gameHost;
	}

	public void enter(AppState previous) {
		gameHost.resetSaveGameSlots();
	}

	public void leave(AppState next) {
	}

	public void process(StateSwitcher<AppState> stateSwitcher) {
		SaveGameScreenResult result = SaveGameScreen.process(stateSwitcher, gameHost.getSaveGameSlots(), true);
		switch (result) {
			case SELECTED:
				gameHost.saveGame(SaveGameScreen.selectedSaveSlot);
				stateSwitcher.next();
			break;
			case CANCEL:
				stateSwitcher.next();
			break;
		}
		MouseCursor.render();
	}
}
