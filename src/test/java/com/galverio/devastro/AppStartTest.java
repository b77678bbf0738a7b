package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Starts the game as its start command does (under Xvfb, developer build for the state log), waits
 * for the main menu, then quits with Ctrl+Q as a user would.
 */
public class AppStartTest {

	/**
	 * The windows named Devastro on the display; the test JVM's own (GameFixture) may be one.
	 */
	private static List<String> windows() throws IOException {
		return List.of(new String(new ProcessBuilder("xdotool", "search", "--name", "Devastro").start().getInputStream().readAllBytes()).split("\n"));
	}

	@Test
	void reachesMainMenuAndCtrlQEndsCleanly() throws Exception {
		// Taken before the game starts, so the game's window is the id that appears afterwards.
		List<String> others = windows();
		Process game = new ProcessBuilder("java", "-Dgalverio.debug=true",
				"-Duser.home=" + System.getProperty("user.home"),
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				"-cp", System.getProperty("java.class.path"), App.class.getName())
				.redirectErrorStream(true).start();
		// Error output is merged in, so ERROR lines from either stream are seen.
		BufferedReader output = new BufferedReader(new InputStreamReader(game.getInputStream()));
		ArrayList<String> errors = new ArrayList<String>();
		String line;
		// Stops at the main menu's state line, or when the output ends and leaves line null.
		while ((line = output.readLine()) != null && !line.contains("appState=MAIN_MENU")) {
			if (line.startsWith("ERROR")) {
				errors.add(line);
			}
		}
		assertTrue(line != null, "the game ended before its main menu");
		assertEquals(new ArrayList<String>(), errors);

		String window = null;
		for (String id : windows()) {
			if (!others.contains(id)) {
				window = id;
			}
		}
		// Ctrl is held, with pauses around q, so the game sees it down when q arrives.
		new ProcessBuilder("xdotool", "windowfocus", "--sync", window, "keydown", "ctrl", "sleep", "0.5", "key", "q", "sleep", "0.5", "keyup", "ctrl").start().waitFor();
		// Drains the output so the game cannot block on a full pipe while it exits.
		while (output.readLine() != null) {
		}
		assertTrue(game.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, game.exitValue());
	}
}
