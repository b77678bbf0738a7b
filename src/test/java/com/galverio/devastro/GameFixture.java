package com.galverio.devastro;

import com.galverio.engine.Color;
import com.galverio.engine.DisplayLwjgl;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.Log;
import com.galverio.engine.LogOutput;
import com.galverio.engine.Mixer;
import com.galverio.engine.Realtime;
import com.galverio.engine.SoundLoader;
import com.galverio.gui.GuiSetup;

import java.util.ArrayList;

/**
 * Opens the game's window and subsystems once per test run, in the order App.play joins them, so
 * that tests can load levels and run frames (under Xvfb). Errors logged meanwhile are collected.
 */
final class GameFixture {
	static final ArrayList<String> errors = new ArrayList<String>();

	static synchronized void open() {
		if (App.window != null) {
			return;
		}
		new App();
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
		Realtime.tick();
		Input.queue.clear();
		for (InputEvent event : events) {
			Input.queue.add(event);
		}
		Cheats.process();
		work.run();
		Notification.update();
		Renderer.update();
		Renderer.render();
		Mixer.update();
		App.window.update();
	}
}
