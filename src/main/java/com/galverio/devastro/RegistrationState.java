package com.galverio.devastro;

import com.galverio.engine.Anykey;

public class RegistrationState implements StateCallback<AppState> {
	private boolean loaded;
	
	public RegistrationState() {
		loaded = false;
	}

	private void load() {
		loaded = true;
	}

	@Override
	public void process(StateSwitcher<AppState> stateSwitcher) {
		// Any key or a click moves on to the next state. load() only sets a flag, once, on the
		// first enter.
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

	}
}
