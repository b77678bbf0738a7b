package com.galverio.devastro;

/**
 * Main menu state.
 */
public class MainMenuState implements StateCallback<AppState> {
	private GameHostInterface gameHost;
	
	public MainMenuState(GameHostInterface gameHost) {
		this.gameHost = gameHost;
	}
	
	@Override
	public void enter(AppState previous) {
		// Always reset save game when main menu is reached.
		gameHost.resetSaveGame();
	}

	@Override
	public void leave(AppState next) {}

	@Override
	public void process(StateSwitcher<AppState> appStateSwitcher) {
		// Menu result is acted on once per frame; WAIT and unknown values do nothing.
		switch(MainMenu.process(appStateSwitcher)) {
		case NEW_GAME:
			gameHost.startNextLevel();
			break;
			
		case LOAD_GAME:
			appStateSwitcher.setState(AppState.LOAD_GAME);
			break;
			
		case CREDITS:
			appStateSwitcher.setState(AppState.CREDITS);
			break;
			
		case QUIT:
			// Quit moves to whatever state follows in the switcher rather than to a named state.
			appStateSwitcher.next();
			break;
			
		default:
		case WAIT:
			break;
		}
		
		//-----------------------------------------------------------------------------------------
		// MOUSE CURSOR.
		// Drawn last, on top of the menu.
		//-----------------------------------------------------------------------------------------
		MouseCursor.render();
	}
}
