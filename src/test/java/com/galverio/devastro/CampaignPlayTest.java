package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Image;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;
import org.lwjgl.openal.AL10;

/**
 * The campaign played from the main menu through App's state machine (GameFixture.mainMenu), with
 * input events queued as the devices would: new game, cutscene, briefing, play, pause, abort, the
 * level's end, the play menu and map, the campaign's end and the credits.
 */
public class CampaignPlayTest {
	/**
	 * The state machine GameFixture.mainMenu returns; each test sets it before its first run.
	 */
	private StateSwitcher<AppState> app;

	/**
	 * character is what the key types, or 0 for a key that types nothing.
	 */
	private static InputEvent key(InputEventType type, int key, char character) {
		return GameFixture.event(type, key, character, 0, 0, 0);
	}

	private static InputEvent press(int key, char character) {
		return key(InputEventType.KEY_PRESS, key, character);
	}

	private static InputEvent release(int key) {
		return key(InputEventType.KEY_RELEASE, key, (char) 0);
	}

	/**
	 * Moves pass button -1, since no button is pressed.
	 */
	private static InputEvent mouse(InputEventType type, int button, float x, float y) {
		return GameFixture.event(type, 0, (char) 0, button, x, y);
	}

	/** One frame with the given events, then frames - 1 without. */
	private void run(int frames, InputEvent... events) {
		GameFixture.frame(app::update, events);
		for (int i = 1; i < frames; i++) {
			GameFixture.frame(app::update);
		}
	}

	private void click(int button, float x, float y) {
		// Move, press and release each arrive in their own frame, with one more frame after the
		// release.
		run(1, mouse(InputEventType.MOUSE_MOVE, -1, x, y));
		run(1, mouse(InputEventType.MOUSE_PRESS, button, x, y));
		run(2, mouse(InputEventType.MOUSE_RELEASE, button, x, y));
	}

	/** Runs frames until the app is in the given state, for at most 8 seconds of real time. */
	private void until(AppState state) {
		// Bounded by real time, not frames. On timeout the assertion reports the state that was
		// reached.
		float end = Realtime.instance.now() + 8f;
		while (app.getState() != state && Realtime.instance.now() < end) {
			run(1);
		}
		assertEquals(state, app.getState());
	}

	private static GameContext context() throws Exception {
		// Read by reflection, so renaming the field breaks these tests when they run, not when
		// they compile.
		Field field = GameHost.class.getDeclaredField("gameContext");
		field.setAccessible(true);
		return (GameContext) field.get(GameFixture.gameHost);
	}

	private static Controllable player() throws Exception {
		return context().gameView.getController().getPlayer();
	}

	/** Main menu, Start, the intro skipped with Esc, the briefing left with Enter: level1 runs. */
	private GameContext playLevel1() throws Exception {
		app = GameFixture.mainMenu();
		click(0, 400, 265);
		run(2, press(1, (char) 27));
		until(AppState.MISSION_OBJECTIVES);
		while (GameFixture.gameHost.isLoadingLevel()) {
			run(1);
		}
		run(3, press(28, '\r'));
		assertEquals(AppState.GAME, app.getState());
		return context();
	}

	/** Every enemy the level counts for its win is killed. */
	private static void killAllEnemies(GameContext context) {
		for (Actor actor : context.game.getActors()) {
			// Only these four classes are damaged; any other enemy kind the level counts for its
			// win would have to be added here.
			if (ActorClass.isInstance(actor, new Class<?>[] { Alien.class, Brain.class, FurBall.class, Robot.class })) {
				actor.getEnergy().damage(100f);
			}
		}
	}

	/**
	 * Red of a pixel (y from the top) in the game's own screenshot, which reads the last frame drawn:
	 * rows bottom first, 4 bytes a pixel.
	 */
	private static int grey(Image image, int x, int y) {
		// For the 800x600 screen: 599 - y turns a top-down y into a bottom-first row, and byte 0
		// of a pixel is red. So (323, 115) is byte (484 * 800 + 323) * 4 = 1550092.
		return image.data.get(((599 - y) * 800 + x) * 4) & 0xff;
	}

	/** How many OpenAL sources are in the given state. */
	private static int sources(int state) {
		int count = 0;
		// Probes ids 1 to 99; alIsSource skips ids that name no source.
		for (int source = 1; source < 100; source++) {
			if (AL10.alIsSource(source) && AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == state) {
				count++;
			}
		}
		return count;
	}

	@Test
	void cutscenePlaysItsItemsAndSpaceSkipsIt() throws Exception {
		app = GameFixture.mainMenu();
		click(0, 400, 265);
		GameContext intro = context();
		Recruit replayed = null;
		for (Actor actor : intro.game.getActors()) {
			if (actor instanceof Recruit) {
				replayed = (Recruit) actor;
			}
		}
		// A copy, so the later comparison does not depend on whether the body hands out its own
		// point.
		Point start = new Point(replayed.getBody().getPosition());
		// 17 s of the cutscene: fade-in, rain, caption, thunder, sound, the dialog, the replay's
		// start; then a second at 60 frames a second, as the replay runs on real time.
		run(17 * 60);
		for (int i = 0; i < 60; i++) {
			Thread.sleep(16);
			run(1);
		}
		assertTrue(intro.game.getActors().stream().anyMatch(actor -> actor instanceof WeatherEffectRain));
		assertNotEquals(start.x, replayed.getBody().getPosition().x);
		assertEquals(GameState.CUTSCENE, intro.game.getState());

		run(3, press(57, ' '));
		assertEquals(AppState.MISSION_OBJECTIVES, app.getState());
		assertEquals("level1", context().levelName);
	}

	@Test
	void briefingShowsLevelObjectivesAndRecruitsUntilAKey() throws Exception {
		app = GameFixture.mainMenu();
		click(0, 400, 265);
		run(2, press(28, '\r'));
		until(AppState.MISSION_OBJECTIVES);
		while (GameFixture.gameHost.isLoadingLevel()) {
			run(1);
		}
		// Thirty frames after loading, the briefing still keeps the game paused.
		run(30);
		assertTrue(context().game.isPaused());
		assertEquals("Training Ground", GameFixture.gameHost.getLongLevelName());
		assertEquals(List.of("Kill all enemies"), List.of(GameFixture.gameHost.getMissionObjectives()));
		assertEquals(3, GameFixture.gameHost.getMissionObjectivesRecruits().size());
		// The level name's row (y 111 to 119) is black text on the light briefing background.
		Image image = Renderer.getScreenshot();
		int light = 0;
		int dark = 0;
		// 97 pixels across the name's row at y 115. Both bright (above 150) and dark pixels must
		// appear, as dark text on a light ground.
		for (int x = 323; x < 420; x++) {
			if (grey(image, x, 115) > 150) {
				light++;
			} else {
				dark++;
			}
		}
		assertTrue(light > 0 && dark > 0, light + " light, " + dark + " dark");

		run(3, press(30, 'a'));
		assertEquals(AppState.GAME, app.getState());
		assertFalse(context().game.isPaused());
	}

	@Test
	void movesByClickAndArrowKeysAndTheCameraFollows() throws Exception {
		GameContext level = playLevel1();
		Recruit recruit = (Recruit) player();
		Point start = new Point(recruit.getBody().getPosition());

		// The key is held for 60 frames and then released; the recruit must end more than 50 to
		// the right.
		run(60, press(205, (char) 0));
		run(30, release(205));
		assertTrue(recruit.getBody().getPosition().x > start.x + 50);

		// A click above the screen centre must move the recruit up by more than 100 within 300
		// frames.
		click(0, 400, 150);
		run(300);
		assertTrue(recruit.getBody().getPosition().y < start.y - 100);
		// Its path agent has arrived, and the recruit stands still.
		Field agent = Recruit.class.getDeclaredField("pathFindingAgent");
		agent.setAccessible(true);
		assertEquals(PathFindingAgentState.REACHED, ((PathFindingAgent) agent.get(recruit)).getState());
		assertFalse(recruit.getMotionTracker().moving());
		Point centre = level.gameView.getCurrentCamera().screenToGame(new Point(400, 300));
		// Only y is checked: the camera must keep the recruit within 100 of the centre's row.
		assertTrue(Math.abs(centre.y - recruit.getBody().getPosition().y) < 100);
	}

	@Test
	void shootsWithRightButtonOrCtrlAndThrowsGrenadesWithSpaceOrMiddleButton() throws Exception {
		GameContext level = playLevel1();
		// Counted before any throw, so the later check is relative to the starting inventory.
		int grenades = level.sharedInventory.numGrenades;

		run(1, mouse(InputEventType.MOUSE_MOVE, -1, 600, 300));
		run(60, mouse(InputEventType.MOUSE_PRESS, 1, 600, 300));
		run(10, mouse(InputEventType.MOUSE_RELEASE, 1, 600, 300));
		int bullets = level.playStatistics.bullets;
		assertTrue(bullets > 0);
		run(60, press(29, (char) 0));
		run(10, release(29));
		assertTrue(level.playStatistics.bullets > bullets);

		// Space and button 2 each throw one grenade: two in the statistics and two fewer in the
		// inventory.
		run(60, press(57, ' '));
		click(2, 600, 300);
		run(60);
		assertEquals(2, level.playStatistics.grenades);
		assertEquals(grenades - 2, level.sharedInventory.numGrenades);
	}

	@Test
	void holdingTabShowsTheObjectives() throws Exception {
		playLevel1();
		run(30);
		// A screenshot reads the last frame drawn, so each one is taken after frames in the state
		// being compared.
		Image without = Renderer.getScreenshot();
		run(30, press(15, '\t'));
		Image with = Renderer.getScreenshot();
		run(2, release(15));

		// The objectives caption sits at the bottom left, above the team panel.
		int changed = 0;
		// 180 x 70 = 12600 pixels are compared, and more than 100 must differ.
		for (int y = 480; y < 550; y++) {
			for (int x = 20; x < 200; x++) {
				if (grey(without, x, y) != grey(with, x, y)) {
					changed++;
				}
			}
		}
		assertTrue(changed > 100, changed + " pixels changed");
	}

	@Test
	void takesOverATeamByClickOrColourBandAndSplitsATeam() throws Exception {
		GameContext level = playLevel1();
		run(200);
		List<Recruit> recruits = level.game.getTeamList().getRecruits();
		// Index 2 unless it is already the player, so the click always switches.
		Recruit other = recruits.get(2) != player() ? recruits.get(2) : recruits.get(1);
		Point onScreen = level.gameView.getCurrentCamera().gameToScreen(other.getBody().getPosition());
		click(0, onScreen.x, onScreen.y);
		assertSame(other, player());

		// Bands are sorted by descending recruit id; the first band belongs to the first recruit.
		Recruit first = recruits.get(0);
		// The first band is at (34, 585) and the next at (94, 585), 60 to the right.
		click(0, 34, 585);
		assertSame(first, player());

		// Once together, the three make one team; the first band's switch splits its recruit off.
		for (Recruit recruit : recruits) {
			// Moving first also moves the base point, so the other two end 5 to the right of and
			// below it.
			recruit.getBody().setPosition(first.getBody().getPosition().x + 5, first.getBody().getPosition().y + 5);
		}
		run(120);
		assertEquals(1, recruits.stream().map(Recruit::getTeamColor).distinct().count());
		run(30, mouse(InputEventType.MOUSE_MOVE, -1, 34, 585));
		run(30, mouse(InputEventType.MOUSE_MOVE, -1, 94, 585));
		click(0, 94, 585);
		run(10);
		assertEquals(2, recruits.stream().map(Recruit::getTeamColor).distinct().count());

		// Back on the field, the game takes input again.
		Recruit recruit = (Recruit) player();
		float x = recruit.getBody().getPosition().x;
		run(1, mouse(InputEventType.MOUSE_MOVE, -1, 400, 300));
		run(60, press(205, (char) 0));
		run(1, release(205));
		assertTrue(recruit.getBody().getPosition().x > x + 50);
	}

	@Test
	void boardsAndLeavesTheCarAndTheTank() throws Exception {
		GameFixture.mainMenu();
		// The jeep's battery is flat: the squad fetches the battery first.
		GameContext river = GameFixture.level("level2");
		Vehicle car = (Vehicle) GameFixture.find(river, Car.class);
		GameFixture.play(river, 1);
		river.gameView.getController().goTo(GameFixture.find(river, PickupPortable.class).getBody().getPosition());
		GameFixture.play(river, 300);
		// Then level4's tank; level1 has one by its start too.
		for (String name : List.of("level2", "level4")) {
			// level2's context and car are reused; level4 is loaded fresh and destroyed at the end
			// of its turn.
			GameContext context = name.equals("level2") ? river : GameFixture.level(name);
			Vehicle vehicle = name.equals("level2") ? car : (Vehicle) GameFixture.find(context, Tank.class);
			GameFixture.play(context, 1);
			Recruit driver = (Recruit) context.gameView.getController().getPlayer();
			context.gameView.getController().goTo(vehicle.getBody().getPosition());
			// At most 900 frames to reach and board the vehicle.
			for (int i = 0; i < 900 && vehicle.getState() != VehicleState.DRIVING; i++) {
				GameFixture.play(context, 1);
			}
			assertEquals(VehicleState.DRIVING, vehicle.getState(), name);
			assertSame(vehicle, context.gameView.getController().getPlayer());
			assertTrue(driver.isHidden());

			// The mouse pulls the camera: the pointer follows the vehicle until the view is still.
			Point onScreen = null;
			for (int i = 0; i < 60; i++) {
				onScreen = context.gameView.getCurrentCamera().gameToScreen(vehicle.getBody().getPosition());
				GameFixture.play(context, 1, mouse(InputEventType.MOUSE_MOVE, -1, onScreen.x, onScreen.y));
			}
			// A click on the vehicle must leave it IDLE, with control back with the visible
			// driver, within 240 frames.
			GameFixture.play(context, 1, mouse(InputEventType.MOUSE_PRESS, 0, onScreen.x, onScreen.y));
			GameFixture.play(context, 240, mouse(InputEventType.MOUSE_RELEASE, 0, onScreen.x, onScreen.y));
			assertEquals(VehicleState.IDLE, vehicle.getState(), name);
			assertSame(driver, context.gameView.getController().getPlayer());
			assertFalse(driver.isHidden());
			context.destroy();
		}
		assertEquals(List.of(), GameFixture.errors);
	}

	@Test
	void meetsEachEnemyPickupAndObjectTheCampaignPlaces() throws Exception {
		GameFixture.mainMenu();
		for (String name : List.of("level1", "level2", "level3", "level4")) {
			GameContext context = GameFixture.level(name);
			// A snapshot, since collected pickups and killed enemies leave the list during the
			// loop; the contains check skips them.
			for (Actor actor : List.copyOf(context.game.getActors())) {
				String kind = actor.getClass().getSimpleName();
				if (!context.game.getActors().contains(actor) || actor.getBody() == null
						|| kind.matches("Terrain|Recruit|.*Mark|Trigger.*|Water.*|LevelBorder|River.*|ComicsTextActor")) {
					continue;
				}
				Point position = actor.getBody().getPosition();
				// Recruits stand on a pickup. For anything else they stand 60 to its left, aim at
				// it and press Space.
				float distance = actor instanceof Pickup ? 0f : 60f;
				for (Recruit recruit : context.game.getTeamList().getRecruits()) {
					recruit.getBody().setPosition(position.x - distance, position.y);
				}
				context.gameView.getController().goTo(new Point(position.x - distance, position.y));
				context.gameView.getController().aimAt(position);
				GameFixture.play(context, 30, press(57, ' '));
				assertEquals(GameState.PLAYING, context.game.getState(), name + " " + kind);
				// level4's money shows only once the tank has run over ten aliens.
				boolean hidden = name.equals("level4") && actor instanceof PickupMoney;
				assertFalse(actor instanceof Pickup && !hidden && context.game.getActors().contains(actor), name + " " + kind);
			}
			context.destroy();
		}
		assertEquals(List.of(), GameFixture.errors);
	}

	@Test
	void winningCompletesTheLevelPromotesAddsStatisticsAndGoesOn() throws Exception {
		GameContext level = playLevel1();
		run(60, press(29, (char) 0));
		run(1, release(29));
		killAllEnemies(level);
		run(60);
		assertEquals(GameState.COMPLETED, level.game.getState());
		until(AppState.MISSION_STATISTICS);

		SaveGame saveGame = GameFixture.gameHost.getCurrentSaveGame();
		assertTrue(saveGame.hasFinishedLevel("devastro", "level1"));
		assertEquals(3, saveGame.getAllRecruitIdentities().size());
		// After level1 every recruit is a sergeant.
		saveGame.getAllRecruitIdentities().forEach(identity -> assertEquals(RecruitRank.SERGEANT, identity.getRank()));
		// The three enemies that level1 counts.
		assertEquals(3, saveGame.getPlayStatistics().enemies);
		assertTrue(saveGame.getPlayStatistics().bullets > 0 && saveGame.getPlayStatistics().time > 0);

		run(3, press(28, '\r'));
		assertEquals(AppState.GAME, app.getState());
		assertEquals("level2", context().levelName);
	}

	@Test
	void losingByTheTimeLimitFailsAndLeadsToThePlayMenu() throws Exception {
		GameContext level = playLevel1();
		// Game time runs 100 times faster, so level1's limit passes within 200 frames.
		level.game.getTimer().setScale(100f);
		run(200);
		assertEquals(GameState.FAILED, level.game.getState());
		until(AppState.PLAY_MENU);
		assertFalse(GameFixture.gameHost.getCurrentSaveGame().hasFinishedLevel("devastro", "level1"));
	}

	@Test
	void pOrPausePausesAndResumesTheGameAndItsSound() throws Exception {
		app = GameFixture.mainMenu();
		// level3's hive and laser turrets hum in loops, tied to their actors' sound groups.
		GameFixture.gameHost.startNewGameAt(GameFixture.gameHost.getCurrentCampaign().getItems().get(3));
		until(AppState.MISSION_OBJECTIVES);
		while (GameFixture.gameHost.isLoadingLevel()) {
			run(1);
		}
		run(60, press(28, '\r'));
		GameContext level = context();
		assertEquals("level3", level.levelName);
		assertTrue(sources(AL10.AL_PLAYING) > 0);

		run(1, press(25, 'p'));
		float time = level.game.getTimer().now();
		run(30);
		assertTrue(level.game.isPaused());
		// Exactly equal: the game timer does not advance while the game is paused.
		assertEquals(time, level.game.getTimer().now());
		assertEquals(0, sources(AL10.AL_PLAYING));
		// Paused rather than stopped, so resuming can continue these sources.
		int paused = sources(AL10.AL_PAUSED);
		assertTrue(paused > 0);

		run(1, press(197, (char) 0));
		assertFalse(level.game.isPaused());
		// Every paused source plays on; a short one-shot may end, or a new one start, in that frame.
		assertEquals(0, sources(AL10.AL_PAUSED));
		assertTrue(sources(AL10.AL_PLAYING) > 0);
		run(30);
		assertTrue(level.game.getTimer().now() > time);
	}

	@Test
	void escAsksToAbortNGoesOnYLeavesToThePlayMenu() throws Exception {
		GameContext level = playLevel1();
		run(5, press(1, (char) 27));
		assertTrue(level.game.isPaused());
		// n closes the question and play resumes; Esc followed by y then leaves.
		run(5, press(49, 'n'));
		assertFalse(level.game.isPaused());
		assertEquals(GameState.PLAYING, level.game.getState());

		run(5, press(1, (char) 27));
		run(3, press(21, 'y'));
		assertEquals(AppState.PLAY_MENU, app.getState());
	}

	@Test
	void playMenuOpensTheMapWhereTheCurrentLevelStarts() throws Exception {
		GameContext level = playLevel1();
		killAllEnemies(level);
		until(AppState.MISSION_STATISTICS);
		// Esc leaves the statistics for the play menu.
		run(3, press(1, (char) 27));
		assertEquals(AppState.PLAY_MENU, app.getState());

		// The same spot opens the map from the play menu.
		click(0, 400, 265);
		assertEquals(AppState.CAMPAIGN_PROGRESS, app.getState());
		run(3, press(1, (char) 27));
		assertEquals(AppState.PLAY_MENU, app.getState());
		click(0, 400, 265);
		// level2's icon, the current one, on the campaign path.
		click(0, 400, 310);
		assertEquals(AppState.GAME, app.getState());
		assertEquals("level2", context().levelName);
	}

	@Test
	void afterTheLastItemComeTheEndTheStatisticsWithScoreAndTheCredits() throws Exception {
		GameContext level = playLevel1();
		// In the demo level4 (full version only) is never played: a save game from the full version
		// has it finished, so winning level1 leaves no item to play.
		GameFixture.gameHost.getCurrentSaveGame().finishLevel("devastro", "level4");
		killAllEnemies(level);
		until(AppState.CAMPAIGN_COMPLETED);

		// Each Space advances one screen: statistics, then credits, then the main menu.
		run(3, press(57, ' '));
		assertEquals(AppState.CAMPAIGN_STATISTICS, app.getState());
		assertTrue(GameFixture.gameHost.getSaveGamePlayStatistics().score > 0);
		run(3, press(57, ' '));
		assertEquals(AppState.CREDITS, app.getState());
		run(3, press(57, ' '));
		assertEquals(AppState.MAIN_MENU, app.getState());
	}

	@Test
	void creditsFromTheMainMenuReturnToIt() throws Exception {
		app = GameFixture.mainMenu();
		// The main menu's credits button.
		click(0, 400, 365);
		assertEquals(AppState.CREDITS, app.getState());
		run(60);
		run(3, press(30, 'a'));
		assertEquals(AppState.MAIN_MENU, app.getState());
	}
}
