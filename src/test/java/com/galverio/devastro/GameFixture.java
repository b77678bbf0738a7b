package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Color;
import com.galverio.engine.DisplayLwjgl;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Log;
import com.galverio.engine.LogOutput;
import com.galverio.engine.Mixer;
import com.galverio.engine.PreloadSound;
import com.galverio.engine.Preloader;
import com.galverio.engine.Realtime;
import com.galverio.engine.SoundLoader;
import com.galverio.gui.GuiSetup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Opens the game's window and subsystems once per test run, in the order App.play joins them, so
 * that tests can load levels and run frames (under Xvfb). Errors logged meanwhile are collected.
 */
final class GameFixture {
	static final ArrayList<String> errors = new ArrayList<String>();
	private static App app;
	static GameHost gameHost;

	/**
	 * Synchronized, with the window as the opened flag, so later calls return at once without
	 * opening twice.
	 */
	static synchronized void open() {
		if (App.window != null) {
			return;
		}
		app = new App();
		// Only ERROR messages are kept, with their throwable appended when there is one.
		Log.addOutput(new LogOutput() {
			public void write(String level, String message, Throwable throwable) {
				if (level.equals(Log.ERROR)) {
					errors.add(message + (throwable != null ? ": " + throwable : ""));
				}
			}
		});
		Dictionary.initialize();
		App.window = new DisplayLwjgl();
		App.window.initialize();
		App.window.open(false, false, 800, 600, 60);
		Renderer.initialize();
		// Virtual and physical sizes are both 800 by 600, so event coordinates are screen pixels.
		Renderer.setVirtualSize(800, 600);
		Renderer.setPhysicalSize(800, 600);
		Renderer.setupOrthoView(false);
		// App sets the fader on its first state change; without colours a frame cannot render.
		Renderer.getColorFader().setStepSize(ColorFader.STEP_SIZE_APPSTATE_CHANGE);
		Renderer.getColorFader().setColors(new Color(0f, 0f, 0f, 0f), new Color(1f, 1f, 1f, 1f));
		Renderer.getColorFader().force();
		GuiSetup.spriteFactory = name -> new Sprite(SpriteLoader.getSprite(name));
		Input.keyboard = App.window.createKeyboard();
		Input.mouse = App.window.createMouse(false);
		// The mouse is sized from the renderer, so it is created after the renderer is set up.
		Input.mouse.setScreenSize(Renderer.width(), Renderer.height(), Renderer.physicalWidth(), Renderer.physicalHeight(), Renderer.physicalMargin());
		Notification.setTextRenderer(NotificationTextRenderer.getInstance());
		Mixer.initialize(32);
		SoundLoader.initialize(512);
		SoundLoader.replaceWavWithOgg = true;
	}

	/**
	 * Runs one frame of App's main loop around the given work: the events are queued as if the
	 * devices had just been polled.
	 */
	static void frame(Runnable work, InputEvent... events) {
		// Steps follow App's loop. The queue is cleared first, so the given events are delivered
		// in this frame only.
		Realtime.tick();
		Input.queue.clear();
		for (InputEvent event : events) {
			Input.queue.add(event);
		}
		Input.keyboard.update();
		Input.mouse.update();
		// Cheats run before the work, so a typed code takes effect in the same frame.
		Cheats.process();
		work.run();
		Notification.update();
		Renderer.update();
		Renderer.render();
		Mixer.update();
		App.window.update();
	}

	/**
	 * An input event as the devices queue it.
	 */
	static InputEvent event(InputEventType type, int key, char character, int button, float x, float y) {
		InputEvent event = new InputEvent();
		event.type = type;
		event.key = key;
		event.character = character;
		event.button = button;
		event.x = x;
		event.y = y;
		return event;
	}

	/**
	 * Runs frames of App's loop, with the given events in each, until the app is in the state (10 s
	 * at most).
	 */
	static void runUntil(StateSwitcher<AppState> switcher, AppState state, InputEvent... events) {
		// 10 s in nanoseconds. The same events are queued every frame, and on timeout assertEquals
		// fails instead of looping forever.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!switcher.getState().equals(state) && System.nanoTime() < end) {
			frame(switcher::update, events);
		}
		assertEquals(state, switcher.getState());
	}

	/**
	 * The app's state machine as App.play builds it (App.initAppStates on a fresh switcher and
	 * game host, the same preloads, no widget hot or active), run from LOADING up to the main menu.
	 */
	static StateSwitcher<AppState> mainMenu() throws Exception {
		open();
		// Errors count from here on: tests that ran earlier may have logged some on purpose.
		errors.clear();
		// Widgets left hot or active by earlier tests would take this menu's input.
		Gui.makeActive(null);
		Gui.makeHot(null);
		StateSwitcher<AppState> switcher = new StateSwitcher<AppState>(AppState.NONE);
		gameHost = new GameHost(switcher);
		set("appStateSwitcher", switcher);
		set("appStateFadeIn", new HashSet<AppState>());
		set("gameHost", gameHost);
		// Fresh switcher, fade-in set and game host are put into App's private fields before its
		// states are built.
		Method initAppStates = App.class.getDeclaredMethod("initAppStates");
		initAppStates.setAccessible(true);
		initAppStates.invoke(app);
		// Reset first so preloads from earlier calls are not added twice.
		Preloader.reset();
		Preloader.add(new PreloadSprites("res/sprites/", "res/preloads/sprites.txt"));
		Preloader.add(new PreloadSound("res/sound/", "res/preloads/sounds.txt"));
		Preloader.add(new PreloadNagScreen());
		Preloader.add(new PreloadMenuBackground());
		switcher.setState(AppState.LOADING);
		// No deadline here: the loop runs until the main menu is reached.
		while (switcher.getState() != AppState.MAIN_MENU) {
			frame(switcher::update);
		}
		return switcher;
	}

	/** A level loaded as GameHost.loadCampaignItem loads it, its map search done. */
	static GameContext level(String name) throws Exception {
		CampaignItem item = new CampaignItem();
		item.levelName = name;
		GameContext context = GameLauncher.loadCampaignItem(item, new SaveGame(), GameViewType.NORMAL);
		// The search is joined, so it has finished before the level is returned.
		MapSearchThread mapSearch = new MapSearchThread(context.game.getMap());
		mapSearch.start();
		mapSearch.join();
		return context;
	}

	/** Frames of the level as GameHost.update runs them while it is played. */
	static void play(GameContext context, int frames, InputEvent... events) {
		// The game is not updated while paused; the state monitor and view run every frame.
		Runnable work = () -> {
			if (!context.game.isPaused()) {
				context.game.update(context);
			}
			context.game.updateStateMonitor();
			context.gameView.process();
		};
		// Events go into the first frame only. A frame count of 0 or less still runs one frame.
		GameFixture.frame(work, events);
		for (int i = 1; i < frames; i++) {
			GameFixture.frame(work);
		}
	}

	static Actor find(GameContext context, Class<?> actorClass) {
		// get() throws when the game has no actor of the class.
		return context.game.getActors().stream().filter(actorClass::isInstance).findFirst().get();
	}

	/** Level file properties, as name, value pairs. */
	static HashMap<String, PropertyValue> properties(Object... keysAndValues) {
		HashMap<String, PropertyValue> properties = new HashMap<String, PropertyValue>();
		// Arguments come in key, value pairs; an odd count throws on the last key. Values pass
		// through String.valueOf, so 1000f becomes "1000.0".
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.put((String) keysAndValues[i], new PropertyValue(String.valueOf(keysAndValues[i + 1]), false));
		}
		return properties;
	}

	private static void set(String name, Object value) throws Exception {
		Field field = App.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(app, value);
	}
}
