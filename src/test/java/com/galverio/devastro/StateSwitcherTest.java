/*
 * Drives a StateSwitcher through part of App's transition table using recording callbacks. It
 * checks that next() follows the table and pins down the order of leave, enter, change and process
 * calls for each switch.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class StateSwitcherTest {

	// Part of the transition table App.initAppStates sets.
	private static StateSwitcher<AppState> appSwitcher() {
		StateSwitcher<AppState> switcher = new StateSwitcher<AppState>(AppState.NONE);
		switcher.setTransition(AppState.LOADING, AppState.MAIN_MENU);
		switcher.setTransition(AppState.MAIN_MENU, AppState.QUIT);
		switcher.setTransition(AppState.GAME, AppState.PLAY_MENU);
		return switcher;
	}

	@Test
	void nextFollowsTheTransitionTable() {
		StateSwitcher<AppState> switcher = appSwitcher();
		switcher.setState(AppState.LOADING);
		switcher.update();
		switcher.next();
		switcher.update();
		assertEquals(AppState.MAIN_MENU, switcher.getState());
		switcher.next();
		switcher.update();
		assertEquals(AppState.QUIT, switcher.getState());
	}

	@Test
	void leaveRunsBeforeEnterThenChangeCallbacks() {
		StateSwitcher<AppState> switcher = appSwitcher();
		List<String> calls = new ArrayList<String>();
		// The expected list begins with "change null>NONE", so the change callback also reports
		// the initial NONE state, with null as previous.
		switcher.addChangeCallback((previous, next) -> calls.add("change " + previous + ">" + next));
		switcher.addStateCallback(AppState.GAME, new Recorder(calls, "game"));
		switcher.addStateCallback(AppState.PLAY_MENU, new Recorder(calls, "menu"));
		switcher.setState(AppState.GAME);
		switcher.update();
		switcher.next();
		switcher.update();
		// For each switch the order is the old state's leave given the new state, the new state's
		// enter given the old, the change callback, and then the new state's process; NONE has no
		// state callback, so only its change appears.
		assertEquals(List.of(
				"change null>NONE",
				"game enter NONE", "change NONE>GAME", "game process",
				"game leave PLAY_MENU", "menu enter GAME", "change GAME>PLAY_MENU", "menu process"), calls);
	}

	/**
	 * Records each call as the recorder's name, the event and the state passed, so that one
	 * ordered list captures the interleaving of both states.
	 */
	private static class Recorder implements StateCallback<AppState> {
		private final List<String> calls;
		private final String name;

		Recorder(List<String> calls, String name) {
			this.calls = calls;
			this.name = name;
		}

		public void enter(AppState previous) {
			calls.add(name + " enter " + previous);
		}

		public void leave(AppState next) {
			calls.add(name + " leave " + next);
		}

		public void process(StateSwitcher<AppState> stateSwitcher) {
			calls.add(name + " process");
		}
	}
}
