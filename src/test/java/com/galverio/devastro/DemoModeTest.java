package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Dependency;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Loadable;
import com.galverio.registration.Registration;

import org.junit.jupiter.api.Test;

/**
 * The demo's limits, unregistered as every run is: a GameHost on its own state switcher with the
 * parts of App.initAppStates that a demo level's end goes through.
 */
public class DemoModeTest {

	private static InputEvent event(InputEventType type, float x, float y) {
		InputEvent event = new InputEvent();
		event.type = type;
		event.x = x;
		event.y = y;
		return event;
	}

	/** Runs frames of App's loop, with the given event in each, until the app is in the state. */
	private static void runUntil(StateSwitcher<AppState> switcher, AppState state, InputEvent event) {
		for (int frame = 0; frame < 3000 && !switcher.getState().equals(state); frame++) {
			GameFixture.frame(switcher::update, event);
		}
		assertEquals(state, switcher.getState());
	}

	@Test
	void fullOnlyItemIsRefusedWhileUnregistered() {
		GameFixture.open();
		assertFalse(Dependency.get(Registration.class).registered());
		StateSwitcher<AppState> switcher = new StateSwitcher<AppState>(AppState.NONE);
		GameHost host = new GameHost(switcher);
		host.resetSaveGame();
		// level4, the item after these, is full-only.
		for (String level : new String[] { "level1", "level2", "level3" }) {
			host.getCurrentSaveGame().finishLevel("devastro", level);
		}

		host.startNextLevel();
		switcher.update();
		assertEquals(AppState.MAIN_MENU, switcher.getState());
	}

	@Test
	void demoTriggerEndsTheLevelThenNagScreenThenMainMenu() {
		GameFixture.open();
		for (Loadable loadable : new PreloadNagScreen().getLoadableItems()) {
			loadable.load();
		}
		StateSwitcher<AppState> switcher = new StateSwitcher<AppState>(AppState.NONE);
		GameHost host = new GameHost(switcher);
		switcher.setTransition(AppState.MISSION_OBJECTIVES, AppState.GAME);
		switcher.setTransition(AppState.DEMO_COMPLETED, AppState.MAIN_MENU);
		switcher.addStateCallback(AppState.MISSION_OBJECTIVES, new MissionObjectives(host));
		switcher.addStateCallback(AppState.GAME, new GameAppState(host));
		switcher.addStateCallback(AppState.DEMO_COMPLETED, new RegistrationState());
		host.resetSaveGame();
		host.getCurrentSaveGame().finishLevel("devastro", "level1");
		host.getCurrentSaveGame().finishLevel("devastro", "level2");

		// level3, the demo's last level: past its objectives, the recruit is sent right along the
		// map's bottom, as clicks on the screen's right edge do, into the demo trigger's area.
		host.startNextLevel();
		runUntil(switcher, AppState.GAME, event(InputEventType.KEY_PRESS, 0, 0));
		runUntil(switcher, AppState.DEMO_COMPLETED, event(InputEventType.MOUSE_PRESS, 790, 400));

		// The nag screen runs the preloaded nag game: its dialog's bubble goes to a general.
		Game nagGame = PreloadNagScreen.getGameContext().game;
		for (int frame = 0; frame < 150; frame++) {
			GameFixture.frame(switcher::update);
		}
		assertEquals(AppState.DEMO_COMPLETED, switcher.getState());
		boolean bubbleAtGeneral = false;
		for (Actor bubble : nagGame.getActors()) {
			if (bubble instanceof ComicsTextActor) {
				for (Actor general : nagGame.getActors()) {
					bubbleAtGeneral |= general instanceof Recruit && general.getBody().x() == bubble.getBody().x()
							&& general.getBody().y() == bubble.getBody().y();
				}
			}
		}
		assertTrue(bubbleAtGeneral);

		runUntil(switcher, AppState.MAIN_MENU, event(InputEventType.KEY_PRESS, 0, 0));
	}
}
