/*
 * App state that runs the play menu each frame and switches state on its result. SAVE sets a
 * transition so the app returns to the play menu after saving. MAIN_MENU goes through the save
 * dialog first when the host reports unsaved changes. The mouse cursor is drawn after the menu.
 */
package com.galverio.devastro;

public class PlayMenuState implements StateCallback<AppState> {

	private GameHostInterface gameHost;
	
	public PlayMenuState(GameHostInterface gameHost) {
		this.gameHost = gameHost;
	}

	@Override
	public void enter(AppState previous) {
	}

	@Override
	public void leave(AppState next) {
	}

	@Override
	public void process(StateSwitcher<AppState> stateSwitcher) {
		switch (PlayMenu.process(stateSwitcher)) {
		case PLAY: stateSwitcher.setState(AppState.CAMPAIGN_PROGRESS); break;
		case SAVE: 
			stateSwitcher.setState(AppState.SAVE_GAME);
			stateSwitcher.setTransition(AppState.SAVE_GAME, AppState.PLAY_MENU);
			break;
		case MAIN_MENU:
			if (this.gameHost.saveGameChanged()) {
				stateSwitcher.setState(AppState.SAVE_GAME_DIALOG);
			} else {
				stateSwitcher.setState(AppState.MAIN_MENU);
			}
			break;
		default: break;
		}
		MouseCursor.render();
	}

}
