/*
 * Boots and runs the game. The constructor sets up logging, registers the product and system
 * information in Dependency, and loads registration and video settings from preferences. run()
 * calls play(); outside debug mode it also catches any exception, logs it, sends a crash report on
 * a background thread, shows an alert and exits. play() opens the window, prepares the renderer,
 * input, notifications and sound, wires the state machine, and declares what to preload. It then
 * starts in LOADING and calls mainLoopBody until the state becomes QUIT. App also listens to every
 * state change to reset the colour fader and the notification margin, and to keep or destroy the
 * game instance.
 */
package com.galverio.devastro;

import com.galverio.engine.Color;
import com.galverio.engine.CrashReport;
import com.galverio.engine.Dependency;
import com.galverio.engine.Devconfig;
import com.galverio.engine.Dir;
import com.galverio.engine.Display;
import com.galverio.engine.DisplayLwjgl;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Log;
import com.galverio.engine.LogOutputFile;
import com.galverio.engine.LogOutputSystem;
import com.galverio.engine.Mixer;
import com.galverio.engine.MusicPlayer;
import com.galverio.engine.PreloadSound;
import com.galverio.engine.Preloader;
import com.galverio.engine.Realtime;
import com.galverio.engine.SoundLoader;
import com.galverio.engine.SpriteBase;
import com.galverio.engine.SpriteFactory;
import com.galverio.engine.SystemInfo;
import com.galverio.engine.VideoSettings;
import com.galverio.gui.GuiSetup;
import com.galverio.registration.Product;
import com.galverio.registration.Registration;

import java.io.File;
import java.util.HashSet;

import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;

public class App implements Runnable, StateChangeCallback<AppState> {
	/**
	 * States that replay the colour fade when entered; every other state forces the fader instead.
	 * The set is filled in initAppStates and read in updateColorFader.
	 */
	private HashSet<AppState> appStateFadeIn;

	private StateSwitcher<AppState> appStateSwitcher;
	/**
	 * Public and static so other classes can reach the window; play() also registers it in
	 * Dependency as the Display.
	 */
	public static Display window;

	private GameHost gameHost;

	public static void main(String[] arguments) {
		App app = new App();
		app.run();
	}

	public App() {
		// System output is added first, so errors later in the constructor are still logged. The
		// numeric argument is 10000 in debug builds and 40000 otherwise.
		Log.addOutput(new LogOutputSystem(Devconfig.debug() ? 10000 : 40000));

		// Product must be registered before updateSystemInfo, which reads it from Dependency.
		Dependency.add(Product.class, new ProductDevastro());
		Dependency.add(SystemInfo.class, new SystemInfo());

		updateSystemInfo();

		// If the log directory or file cannot be created, the error is logged and start-up
		// continues with system output only.
		try {
			new File(Dir.logs()).mkdirs();
			Log.addOutput(new LogOutputFile(Dir.logs() + "log.txt", Devconfig.debug() ? 10000 : 20000));
		} catch (Exception e) {
			Log.error("Error opening log file", e);
		}

		// Each loader reuses an instance already in Dependency or registers a new one, then reads
		// its file from the preferences directory.
		loadRegistration();
		loadVideoSettings();
	}

	private void updateSystemInfo() {
		try {
			SystemInfo info = Dependency.get(SystemInfo.class);
			Product product = Dependency.get(Product.class);

			info.add("osName", System.getProperty("os.name"));
			// trim drops the joining space when the second property is empty, so "10.0" + " " + ""
			// becomes "10.0".
			info.add("osVersion", (System.getProperty("os.version") + " " + System.getProperty("sun.os.patch.level", "")).trim());
			info.add("osArch", (System.getProperty("os.arch") + " " + System.getProperty("sun.cpu.isalist", "")).trim());
			info.add("productId", product.getId());
			info.add("productVersion", product.getVersion());
			info.add("javaRuntimeName", System.getProperty("java.vm.name"));
			info.add("javaRuntimeVersion", System.getProperty("java.vm.version"));
			info.add("availableProcessors", String.valueOf(Runtime.getRuntime().availableProcessors()));
		} catch (Exception e) {
			Log.error("Error retrieving system information", e);
		}
	}

	public void run() {
		// This local is always false here; setting it to true sends debug runs through the guarded
		// crash path.
		boolean testCrash = false;

		// In debug builds play() runs unguarded, so exceptions leave run() directly; after a
		// normal return, every system-info key is logged.
		if (testCrash || !Devconfig.debug()) {
			try {
				this.play();
			} catch (final Exception exception) {
				Log.error("Runtime exception: ", exception);

				/*
				 * Submit the crash report in a separate thread; wait for it at most 6 seconds before exiting.
				 */
				Thread thread = new Thread() {
					public void run() {
						CrashReport.send(exception, Dependency.get(Product.class).getCrashUrl());
					}
				};

				// The report thread starts before the window is destroyed and the alert is shown,
				// so sending overlaps with the time the alert is open.
				thread.start();

				Display display = Dependency.get(Display.class);

				if (display != null) {
					display.destroy();
				}

				Sys.alert("Oops, an error occurred. Sorry!", exception.toString());

				try {
					// Waits at most 6000 ms; any interruption is ignored. System.exit then ends
					// the process whether or not the report has finished sending.
					thread.join(6000);
				} catch (InterruptedException e) {
				}

				System.exit(1);
			}
		} else {
			this.play();

			SystemInfo info = Dependency.get(SystemInfo.class);

			for (String key : info) {
				Log.debug(key + " = " + info.get(key));
			}
		}
	}

	/**
	 * Relies on the constructor having run first, because openDisplay reads VideoSettings from
	 * Dependency without a null check.
	 */
	protected void loadVideoSettings() {
		VideoSettings videoSettings = Dependency.get(VideoSettings.class);

		if (videoSettings == null) {
			videoSettings = new VideoSettings();
			Dependency.add(VideoSettings.class, videoSettings);
		}

		videoSettings.load(Dir.preferences() + "Video.txt");
	}

	protected void loadRegistration() {
		Registration registration = Dependency.get(Registration.class);

		if (registration == null) {
			registration = new Registration();
			Dependency.add(Registration.class, registration);
		}

		registration.load(Dir.preferences() + "Registration.txt");
	}

	private boolean openDisplay(Display display) {
		VideoSettings videoSettings = Dependency.get(VideoSettings.class);
		// Requests the physical size from Preferences in full screen or windowed mode, as the
		// video settings say; the last argument is 60.
		return display.open(videoSettings.fullscreenEnabled, false, Preferences.physicalScreenWidth, Preferences.physicalScreenHeight, 60);
	}
    
	public void play() {
		// The switcher starts in NONE and must exist before GameHost and the state callbacks are
		// built.
		appStateSwitcher = new StateSwitcher<AppState>(AppState.NONE);

		Dictionary.initialize();

		/*
		 * Create a Window.
		 */
		window = new DisplayLwjgl();
		// Registering the window lets the crash handler in run() find it and destroy it.
		Dependency.add(Display.class, window);

		/*
		 * Initialize, open, and modify the Window.
		 */
		Product product = Dependency.get(Product.class);

		// On failure play() just returns without setting QUIT, so run() ends normally after the
		// alert.
		if (!window.initialize()) {
			Log.error("Window.initialize() failed");
			Sys.alert(product.getTitle(), "Failed to initialize video");
			return;
		}

		if (!openDisplay(window)) {
			Log.error("Window.open() failed");
			Sys.alert(product.getTitle(), "Failed to open game window");
			return;
		}

		VideoSettings videoSettings = Dependency.get(VideoSettings.class);

		Renderer.initialize();
		Renderer.setVirtualSize(Preferences.virtualScreenWidth, Preferences.virtualScreenHeight);
		// The physical size comes from the display mode actually in use, which can differ from the
		// size requested in openDisplay.
		Renderer.setPhysicalSize(org.lwjgl.opengl.Display.getDisplayMode().getWidth(), org.lwjgl.opengl.Display.getDisplayMode().getHeight());
		// The widescreen projection is used only when running full screen with widescreen enabled.
		Renderer.setupOrthoView(window.fullscreen() && videoSettings.widescreenEnabled);

		// GUI code builds sprites by name through this factory, which wraps SpriteLoader
		// definitions in the game's Sprite.
		GuiSetup.spriteFactory = new SpriteFactory() {
			public SpriteBase create(String name) {
				return new Sprite(SpriteLoader.getSprite(name));
			}
		};

		/*
		 * Create devices
		 */
		Input.keyboard = window.createKeyboard();
		Input.mouse = window.createMouse(true);

		// The renderer must be set up first, because the mouse maps coordinates using its virtual
		// size, physical size and margin.
		Input.mouse.setScreenSize(Renderer.width(), Renderer.height(), Renderer.physicalWidth(), Renderer.physicalHeight(), Renderer.physicalMargin());

		/*
		 * Setup the notification text renderer
		 */
		Notification.setTextRenderer(NotificationTextRenderer.getInstance());

		/*
		 * Initialize the sound subsystem
		 */
		Mixer.initialize(Preferences.maxSoundChannels);
		SoundLoader.initialize(Preferences.maxSoundBuffers);
		SoundLoader.replaceWavWithOgg = true;

		// Both must exist before initAppStates, which fills this set and passes gameHost to the
		// state callbacks.
		appStateFadeIn = new HashSet<AppState>();
		gameHost = new GameHost(appStateSwitcher);

		/*
		 * Initialize application states.
		 */
		initAppStates();

		/*
		 * Declare the resources that the loading screen should preload
		 */
		Preloader.reset();
		// These preload jobs are declared after the states are wired and before LOADING is
		// entered.
		Preloader.add(new PreloadSprites("res/sprites/", "res/preloads/sprites.txt"));
		Preloader.add(new PreloadSound("res/sound/", "res/preloads/sounds.txt"));
		Preloader.add(new PreloadNagScreen());
		Preloader.add(new PreloadMenuBackground());

		/*
		 * Start with the loading screen
		 */
		appStateSwitcher.setState(AppState.LOADING);

		/*
		 * Run until the state machine sets the state to AppState.QUIT
		 */
		while (!appStateSwitcher.getState().equals(AppState.QUIT)) {
			mainLoopBody();
		}

		/*
		 * We're done. Destroy the game window.
		 */
		window.destroy();

		Renderer.printStatistics();
	}

	/**
	 * Marks three states to fade in, registers one setTransition pair for each of ten states (for
	 * example LOADING to MAIN_MENU), subscribes App and the music callback to every change, and
	 * gives each state its own callback object, many of which share gameHost.
	 */
	private void initAppStates() {
		appStateFadeIn.add(AppState.GAME);
		appStateFadeIn.add(AppState.MISSION_OBJECTIVES);
		appStateFadeIn.add(AppState.CAMPAIGN_COMPLETED);

		appStateSwitcher.setTransition(AppState.GAME, AppState.PLAY_MENU);
		appStateSwitcher.setTransition(AppState.LOADING, AppState.MAIN_MENU);
		appStateSwitcher.setTransition(AppState.MAIN_MENU, AppState.QUIT);
		appStateSwitcher.setTransition(AppState.MISSION_OBJECTIVES, AppState.GAME);
		appStateSwitcher.setTransition(AppState.CAMPAIGN_COMPLETED, AppState.CAMPAIGN_STATISTICS);
		appStateSwitcher.setTransition(AppState.CAMPAIGN_STATISTICS, AppState.CREDITS);
		appStateSwitcher.setTransition(AppState.CREDITS, AppState.MAIN_MENU);
		appStateSwitcher.setTransition(AppState.CAMPAIGN_PROGRESS, AppState.PLAY_MENU);
		appStateSwitcher.setTransition(AppState.SOUND_TEST, AppState.MAIN_MENU);
		appStateSwitcher.setTransition(AppState.DEMO_COMPLETED, AppState.MAIN_MENU);

		appStateSwitcher.addChangeCallback(this);
		appStateSwitcher.addChangeCallback(Music.getInstance().getAppStateCallback());

		appStateSwitcher.addStateCallback(AppState.MAIN_MENU, new MainMenuState(gameHost));
		appStateSwitcher.addStateCallback(AppState.PLAY_MENU, new PlayMenuState(gameHost));
		appStateSwitcher.addStateCallback(AppState.SAVE_GAME_DIALOG, new SaveGameDialogState());
		appStateSwitcher.addStateCallback(AppState.SAVE_GAME, new SaveGameState(gameHost));
		appStateSwitcher.addStateCallback(AppState.LOAD_GAME, new LoadGameState(gameHost));
		appStateSwitcher.addStateCallback(AppState.LOADING, new Loading(16, window, new LoadingBar()));
		appStateSwitcher.addStateCallback(AppState.CAMPAIGN_COMPLETED, new CampaignCompleted());
		appStateSwitcher.addStateCallback(AppState.CAMPAIGN_STATISTICS, new CampaignStatistics(gameHost));
		appStateSwitcher.addStateCallback(AppState.GAME, new GameAppState(gameHost));
		appStateSwitcher.addStateCallback(AppState.MISSION_OBJECTIVES, new MissionObjectives(gameHost));
		appStateSwitcher.addStateCallback(AppState.MISSION_STATISTICS, new MissionStatistics(gameHost));
		appStateSwitcher.addStateCallback(AppState.CREDITS, new Credits());
		appStateSwitcher.addStateCallback(AppState.CAMPAIGN_PROGRESS, new CampaignProgressScreen(gameHost));
		appStateSwitcher.addStateCallback(AppState.SOUND_TEST, new SoundTest());
		appStateSwitcher.addStateCallback(AppState.DEMO_COMPLETED, new RegistrationState());
	}

	/**
	 * One frame: advance time, check for a close request, poll input, handle keys and cheats,
	 * update the current state, queue overlays, render, update audio, then present the frame.
	 */
	private void mainLoopBody() {
		/*
		 * Get the current system time.
		 */
		Realtime.tick();

		// A close request sets QUIT and skips the rest of the frame, so the loop in play() ends at
		// its next check.
		if (window.closeRequested()) {
			appStateSwitcher.setState(AppState.QUIT);
			return;
		}

		/*
		 * Poll the (buffered) input devices.
		 */
		Input.queue.clear();
		Input.keyboard.poll();
		Input.mouse.poll();

		/*
		 * Update the (unbuffered) input devices.
		 */
		Input.keyboard.update();
		Input.mouse.update();

		/*
		 * Handle input events.
		 */
		processInputEvents();

		/*
		 * Process cheat codes.
		 */
		Cheats.process();

		/*
		 * Update the current application state.
		 */
		appStateSwitcher.update();

		/*
		 * Update and render the FPS counter.
		 */
		FpsCounter.tick();
		FpsCounter.render();

		/*
		 * Update a taken screenshot.
		 */
		ScreenshotWriter.update();

		/*
		 * Update the notification.
		 */
		Notification.update();
		NotificationTextRenderer.getInstance().update();

		// Rounded corners are drawn only in full screen.
		if (window.fullscreen()) {
			RoundedCorners.render();
		}

		/*
		 * Render all queued sprites.
		 */
		Renderer.update();
		Renderer.render();

		/* 
		 * Update the music player.
		 */
		MusicPlayer.update();

		/*
		 * Update the sound mixer.
		 */
		Mixer.update();

		/*
		 * Update the display and sync to 60 FPS unless loading.
		 */
		boolean loading = appStateSwitcher.getState().equals(AppState.LOADING);

		// The frame rate is capped at 60 except during loading, where frames run uncapped.
		if (!loading) {
			window.sync(60);
		}

		window.update();

		Sys.getTimerResolution();
	}

	/** Handles the input events. */
	private void processInputEvents() {
		// Only key presses are handled: F5 takes a screenshot, F toggles the FPS counter when no
		// GUI is active, and Ctrl+Q quits.
		for (InputEvent inputEvent : Input.queue) {
			/* debug */
			if (inputEvent.type.equals(InputEventType.KEY_PRESS)) {
				// Only the left Control key counts for Ctrl+Q.
				boolean ctrlDown = Input.keyboard.isKeyDown(Keyboard.KEY_LCONTROL);

				switch (inputEvent.key) {
				case Keyboard.KEY_F5:
					ScreenshotWriter.takeScreenshot();
					break;

				case Keyboard.KEY_F:
					if (!Gui.anyActive()) {
						FpsCounter.toggle();
					}
					break;

				case Keyboard.KEY_Q:
					if (ctrlDown) {
						// Setting QUIT here does not stop the frame; the rest of mainLoopBody
						// still runs before the loop exits.
						appStateSwitcher.setState(AppState.QUIT);
					}
					break;
				}
			}
		}

		/* update the software mouse cursor */
		MouseCursor.setPosition(Input.mouse.x(), Input.mouse.y());
	}

	/**
	 * Called by the switcher on every change. The fader is updated first and the notification
	 * margin reset. GAME, MISSION_OBJECTIVES and MISSION_STATISTICS keep the game and reset its
	 * view; any other state destroys it. So GAME to MISSION_OBJECTIVES keeps the game, while GAME
	 * to PLAY_MENU destroys it.
	 */
	@Override
	public void onStateChange(AppState previous, AppState next) {
		updateColorFader(next);
		updateNotificationTextRenderer();

		switch (next) {
		/* some application states display the game */
		case GAME:
		case MISSION_OBJECTIVES:
		case MISSION_STATISTICS:
			gameHost.resetGameView();
			break;

		/* all other application states do not need a game instance */
		default:
			gameHost.destroyGame();
			break;
		}

		/* debug info */
		Log.debug("appState=" + next.toString());

		MenuHide.reset();
	}

	private void updateNotificationTextRenderer() {
		// Restores the default bottom margin on each change, so a margin one state sets does not
		// carry into the next.
		NotificationTextRenderer.getInstance().setMarginBottom(NotificationTextRenderer.MARGIN_BOTTOM_DEFAULT);
	}

	/**
	 * Sets the fade from transparent black to opaque white. Entering GAME, which is in
	 * appStateFadeIn, restarts the fade with reset(); entering MAIN_MENU calls force() instead.
	 */
	private void updateColorFader(AppState next) {
		Renderer.getColorFader().setStepSize(ColorFader.STEP_SIZE_APPSTATE_CHANGE);
		Renderer.getColorFader().setColors(new Color(0f, 0f, 0f, 0f), new Color(1f, 1f, 1f, 1f));

		if (appStateFadeIn.contains(next)) {
			Renderer.getColorFader().reset();
		} else {
			Renderer.getColorFader().force();
		}
	}
}
