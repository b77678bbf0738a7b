package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Dependency;
import com.galverio.engine.InputEventType;
import com.galverio.registration.Registration;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/**
 * The demo's limits, unregistered as every run is, through App's own states (GameFixture.mainMenu).
 */
public class DemoModeTest {

	@Test
	void fullOnlyItemIsRefusedWhileUnregistered() throws Exception {
		StateSwitcher<AppState> app = GameFixture.mainMenu();
		// The refusal depends on an unregistered run.
		assertFalse(Dependency.get(Registration.class).registered());
		GameHost host = GameFixture.gameHost;
		// The save is reset first so progress left by earlier tests cannot change which item comes
		// next.
		host.resetSaveGame();
		// level4, the item after these, is full-only.
		for (String level : new String[] { "level1", "level2", "level3" }) {
			host.getCurrentSaveGame().finishLevel("devastro", level);
		}
		app.setState(AppState.PLAY_MENU);
		// One frame enters the play menu before the next level is started.
		GameFixture.frame(app::update);

		host.startNextLevel();
		GameFixture.frame(app::update);
		// The refused item leaves the app at the main menu instead of loading the level.
		assertEquals(AppState.MAIN_MENU, app.getState());
	}

	@Test
	void eachDemoEndGoesThroughTheNagScreenWithItsDialogToTheMainMenu() throws Exception {
		StateSwitcher<AppState> app = GameFixture.mainMenu();
		GameHost host = GameFixture.gameHost;
		// Two rounds show that a second demo end reaches the nag dialog too, not only the first.
		for (int demoEnd = 1; demoEnd <= 2; demoEnd++) {
			host.resetSaveGame();
			host.getCurrentSaveGame().finishLevel("devastro", "level1");
			host.getCurrentSaveGame().finishLevel("devastro", "level2");

			// level3, the demo's last level: past its objectives, the recruit is sent right along
			// the map's bottom, as clicks on the screen's right edge do, into the demo trigger's area.
			host.startNextLevel();
			// An empty key press is queued every frame until the level is in GAME.
			GameFixture.runUntil(app, AppState.GAME, GameFixture.event(InputEventType.KEY_PRESS, 0, (char) 0, 0, 0, 0));
			GameFixture.runUntil(app, AppState.DEMO_COMPLETED, GameFixture.event(InputEventType.MOUSE_PRESS, 0, (char) 0, 0, 790, 400));

			// The nag screen runs the nag game: its dialog's bubble goes to a general.
			Game nagGame = PreloadNagScreen.getGameContext().game;
			// 150 frames give the dialog time to put its bubble at a general while the state stays
			// DEMO_COMPLETED.
			for (int frame = 0; frame < 150; frame++) {
				GameFixture.frame(app::update);
			}
			assertEquals(AppState.DEMO_COMPLETED, app.getState());
			assertTrue(bubbleAtGeneral(nagGame), "demo end " + demoEnd);

			// The player waits until the dialog is over.
			nagGame.getTimer().setScale(100f);
			for (int frame = 0; frame < 60; frame++) {
				GameFixture.frame(app::update);
			}
			assertFalse(bubbleAtGeneral(nagGame));
			GameFixture.runUntil(app, AppState.MAIN_MENU, GameFixture.event(InputEventType.KEY_PRESS, 0, (char) 0, 0, 0, 0));
		}
	}

	/** Whether the dialog's bubble is shown at a general. */
	private static boolean bubbleAtGeneral(Game game) throws Exception {
		// hidden is private, so it is read by reflection.
		Field hidden = ComicsTextActor.class.getDeclaredField("hidden");
		hidden.setAccessible(true);
		boolean bubbleAtGeneral = false;
		for (Actor bubble : game.getActors()) {
			if (bubble instanceof ComicsTextActor && !hidden.getBoolean(bubble)) {
				for (Actor general : game.getActors()) {
					// The bubble counts only at exactly the same x and y as a recruit's body.
					bubbleAtGeneral |= general instanceof Recruit && general.getBody().x() == bubble.getBody().x()
							&& general.getBody().y() == bubble.getBody().y();
				}
			}
		}
		return bubbleAtGeneral;
	}
}
