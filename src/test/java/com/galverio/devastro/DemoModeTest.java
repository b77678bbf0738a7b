package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Dependency;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Loadable;
import com.galverio.registration.Registration;

import org.junit.jupiter.api.Test;

/**
 * The demo's limits, unregistered as every run is: a GameHost on its own state switcher with the
 * parts of App.initAppStates that a demo level's end goes through.
 */
public class DemoModeTest {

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
		GameFixture.runUntil(switcher, AppState.GAME, GameFixture.event(InputEventType.KEY_PRESS, 0, (char) 0, 0, 0, 0));
		GameFixture.runUntil(switcher, AppState.DEMO_COMPLETED, GameFixture.event(InputEventType.MOUSE_PRESS, 0, (char) 0, 0, 790, 400));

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

		GameFixture.runUntil(switcher, AppState.MAIN_MENU, GameFixture.event(InputEventType.KEY_PRESS, 0, (char) 0, 0, 0, 0));
	}
}
