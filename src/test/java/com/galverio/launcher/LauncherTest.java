/*
 * Creates a Launcher whose game callback only sets a flag and runs its event loop on the test
 * thread. A second thread waits for the shell and then queues the user's actions on the display
 * with asyncExec. run() returns when the window closes, and the flag shows whether the game was
 * started. user.home points at a fresh temporary directory, so the preferences the launcher saves
 * land there.
 */
package com.galverio.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.devastro.App;
import com.galverio.engine.Dir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the launcher's widgets in-process (under Xvfb), the way a user's clicks reach them.
 */
public class LauncherTest {

	@BeforeAll
	static void home() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("launcher").toString());
		new App();
	}

	private boolean runLauncher(Consumer<Launcher> user) throws Exception {
		AtomicBoolean gameRan = new AtomicBoolean();
		Launcher launcher = new Launcher(() -> gameRan.set(true), "http://www.game-site.example");
		Thread clicker = new Thread(() -> {
			// Spins until run() has created the shell. asyncExec then runs the actions on the
			// display thread, the only thread SWT widgets may be touched from.
			while (launcher.shell == null) {
				Thread.onSpinWait();
			}
			launcher.shell.getDisplay().asyncExec(() -> user.accept(launcher));
		});
		clicker.start();
		launcher.run();
		clicker.join();
		return gameRan.get();
	}

	private static void click(Button button) {
		// setSelection alone sends no event, so notifyListeners delivers the Selection event that
		// the launcher's listeners react to.
		button.setSelection(true);
		button.notifyListeners(SWT.Selection, null);
	}

	@Test
	void wrongCodeKeepsUnlockDisabledAndChoiceIsSavedBeforePlayDemo() throws Exception {
		boolean gameRan = runLauncher(launcher -> {
			launcher.email.setText("someone@example.com");
			launcher.code.setText("DO123ABC");
			assertFalse(launcher.unlockButton.getEnabled());
			// Radio buttons set from code do not clear each other, so windowed is cleared by hand
			// before fullscreen 16:9 is clicked.
			launcher.resolutionWindowed.setSelection(false);
			click(launcher.resolutionFullscreen169);
			assertEquals("&Play demo", launcher.play.getText());
			click(launcher.play);
		});
		assertTrue(gameRan);
		// Video.txt in the preferences directory holds both flags, so the video choice was saved
		// by the time the game callback ran.
		assertEquals(List.of("fullscreenEnabled=true", "widescreenEnabled=true"), Files.readAllLines(Path.of(Dir.preferences(), "Video.txt")));
	}

	@Test
	void buyAndQuitCloseWithoutRunningTheGame() throws Exception {
		// Each call runs a fresh launcher, and in both cases the window closes without the game
		// callback being called.
		assertFalse(runLauncher(launcher -> click(launcher.buyButton)));
		assertFalse(runLauncher(launcher -> click(launcher.quit)));
	}
}
