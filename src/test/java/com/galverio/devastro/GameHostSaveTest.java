package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.InputEventType;
import com.galverio.engine.Point;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Saving and loading as the player does it: Start, skip the intro, win level1, then save from the
 * play menu into a slot and load that slot in a freshly started game host, through App's own
 * states (GameFixture.mainMenu).
 */
public class GameHostSaveTest {

	/**
	 * Main menu → Start, Esc over the intro, a key past level1's briefing, then level1 is won (its
	 * game set COMPLETED, as the developer build's W key does) and runs on until its mission
	 * statistics; Esc there goes to the play menu, and App drops the game on the way.
	 */
	private static void winFirstLevel(GameHost host, StateSwitcher<AppState> switcher) throws Exception {
		// Starts from a reset save game, so the asserted progress comes from this run alone.
		host.resetSaveGame();
		host.startNextLevel();
		// The first key press skips the intro until the mission objectives show. The second gets
		// past them into the game.
		GameFixture.runUntil(switcher, AppState.MISSION_OBJECTIVES, GameFixture.event(InputEventType.KEY_PRESS, 1, (char) 0, 0, 0, 0));
		GameFixture.runUntil(switcher, AppState.GAME, GameFixture.event(InputEventType.KEY_PRESS, 28, (char) 0, 0, 0, 0));
		// gameContext is private. Reflection reaches the running game to mark it won without
		// playing it.
		Field context = GameHost.class.getDeclaredField("gameContext");
		context.setAccessible(true);
		((GameContext) context.get(host)).game.setState(GameState.COMPLETED);
		// destroyGame afterwards stands in for App dropping the game on its way to the play menu.
		GameFixture.runUntil(switcher, AppState.MISSION_STATISTICS);
		host.destroyGame();
	}

	/**
	 * Lists names and ranks in list order, so comparing two results also checks the order.
	 */
	private static String recruits(SaveGame saveGame) {
		String names = "";
		for (RecruitIdentity identity : saveGame.getAllRecruitIdentities()) {
			names += identity.getName() + " " + identity.getRank() + ", ";
		}
		return names;
	}

	/**
	 * These are the counters compared between the saved and loaded statistics. List.of boxes them,
	 * so equals compares their values.
	 */
	private static List<Object> counters(PlayStatistics s) {
		return List.of(s.bullets, s.grenades, s.buildings, s.saucers, s.recruits, s.enemies, s.time, s.score);
	}

	@Test
	void wonLevelSavedLoadsBackIntoTheSameProgressRecruitsAndStatistics() throws Exception {
		StateSwitcher<AppState> switcher = GameFixture.mainMenu();
		GameHost host = GameFixture.gameHost;
		winFirstLevel(host, switcher);
		SaveGame won = host.getCurrentSaveGame();
		// Slots are cleared first, so slot 0 holds only this save.
		host.resetSaveGameSlots();
		host.saveGame(0);

		// A second mainMenu() gives a fresh game host. It is reset before loading, so the asserted
		// values reach it only through slot 0.
		GameFixture.mainMenu();
		GameHost restarted = GameFixture.gameHost;
		restarted.resetSaveGame();
		restarted.resetSaveGameSlots();
		restarted.loadGame(0);
		SaveGame loaded = restarted.getCurrentSaveGame();

		assertEquals(Set.of("level1"), loaded.getFinishedLevels("devastro"));
		assertEquals("level2", CampaignProgress.getNextOpeningItem(loaded, restarted.getCurrentCampaign(), true).levelName);
		assertNotNull(loaded.getLastFinishedLevel());
		assertEquals(won.getLastFinishedLevel(), loaded.getLastFinishedLevel());
		assertEquals(3, loaded.getAllRecruitIdentities().size());
		assertEquals(RecruitRank.SERGEANT, loaded.getAllRecruitIdentities().get(0).getRank());
		assertEquals(recruits(won), recruits(loaded));
		// A positive score keeps the statistics comparison from passing on zeros alone.
		assertTrue(won.getPlayStatistics().score > 0);
		assertEquals(counters(won.getPlayStatistics()), counters(restarted.getSaveGamePlayStatistics()));
	}

	/** Play menu → Main menu, clicked: the state the app goes to. */
	private static AppState mainMenuClicked(StateSwitcher<AppState> switcher) {
		switcher.setState(AppState.PLAY_MENU);
		// One frame enters the play menu before the click is sent.
		GameFixture.frame(switcher::update);
		Point button = GuiLayoutLoader.getInstance().getGuiLayout("playmenu").getItem("MainMenuButton").position;
		// Press and release go to one point inside the button, after a move there, all in one
		// frame.
		float y = button.y + 5;
		GameFixture.frame(switcher::update, GameFixture.event(InputEventType.MOUSE_MOVE, 0, (char) 0, 0, 400, y),
				GameFixture.event(InputEventType.MOUSE_PRESS, 0, (char) 0, 0, 400, y), GameFixture.event(InputEventType.MOUSE_RELEASE, 0, (char) 0, 0, 400, y));
		// A further frame lets the switcher carry out the change the click asked for.
		GameFixture.frame(switcher::update);
		return switcher.getState();
	}

	@Test
	void leavingThePlayMenuAsksToSaveOnlyWhenProgressChanged() throws Exception {
		StateSwitcher<AppState> switcher = GameFixture.mainMenu();
		GameHost host = GameFixture.gameHost;
		host.resetSaveGame();
		// A reset save game has no progress to lose, so there is no save dialog.
		assertEquals(AppState.MAIN_MENU, mainMenuClicked(switcher));

		winFirstLevel(host, switcher);
		// A won level is unsaved progress, so leaving asks to save. After saving, and after
		// loading that save, nothing is unsaved.
		assertEquals(AppState.SAVE_GAME_DIALOG, mainMenuClicked(switcher));
		host.resetSaveGameSlots();
		host.saveGame(0);
		assertEquals(AppState.MAIN_MENU, mainMenuClicked(switcher));

		host.resetSaveGameSlots();
		host.loadGame(0);
		assertEquals(AppState.MAIN_MENU, mainMenuClicked(switcher));
	}
}
