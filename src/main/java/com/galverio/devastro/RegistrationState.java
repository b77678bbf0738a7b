package com.galverio.devastro;

import com.galverio.engine.Anykey;

public class RegistrationState implements StateCallback<AppState> {
	private boolean loaded;
	private GameContext gameContext;
	
	public RegistrationState() {
		loaded = false;
	}

	private void load() {
		loaded = true;
		// The nag-screen game is built during loading; like MenuBackground, it runs once taken.
		gameContext = PreloadNagScreen.getGameContext();
		gameContext.game.resume();
	}

	@Override
	public void process(StateSwitcher<AppState> stateSwitcher) {
		gameContext.game.update(gameContext);
		gameContext.gameView.process();

		// Any key or a click moves on to the next state.
		if (Anykey.any() || Anykey.click()) {
			stateSwitcher.next();
		}
	}

	@Override
	public void enter(AppState prevState) {
		if (!loaded) {
			load();
		}
	}

	@Override
	public void leave(AppState nextState) {
		// The nag-screen game is built again for the next demo end, so its cutscene plays anew.
		new PreloadNagScreen().loadGame();
		loaded = false;
	}
}
