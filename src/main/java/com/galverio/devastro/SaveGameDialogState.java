/*
 * Shows the save prompt each frame and maps its answer to a state: YES saves and then continues to
 * the main menu, NO goes to the main menu, CANCEL returns to the play menu, and WAIT stays put.
 */
package com.galverio.devastro;

public class SaveGameDialogState implements StateCallback<AppState> {

	public void process(StateSwitcher<AppState> stateSwitcher) {
		SaveGameDialogResult result = SaveGameDialog.process(stateSwitcher);
		switch (result) {
			case YES:
				stateSwitcher.setState(AppState.SAVE_GAME);
				stateSwitcher.setTransition(AppState.SAVE_GAME, AppState.MAIN_MENU);
			break;
			case NO:
				stateSwitcher.setState(AppState.MAIN_MENU);
			break;
			case CANCEL:
				stateSwitcher.setState(AppState.PLAY_MENU);
			break;
		}
		MouseCursor.render();
	}

	public void enter(AppState state) {
	}

	public void leave(AppState state) {
	}
}
