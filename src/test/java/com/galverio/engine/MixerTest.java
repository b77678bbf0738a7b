package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Without a sound device, initialize leaves sound disabled, and the mixer's calls of the game
 * loop, loading a sound and playing music do nothing.
 */
public class MixerTest {

	/**
	 * Runs in a child process, because ALSOFT_DRIVERS must be set before OpenAL starts and a
	 * running JVM cannot change its own environment.
	 */
	public static void main(String[] args) {
		Mixer.initialize(32);
		Mixer.update();
		Mixer.pauseAll(new Object[]{});
		Mixer.stopAll(new Object[]{});
		SoundLoader.initialize(8);
		SoundLoader.buffer("CarCrash_1.ogg");
		MusicPlayer.play("res/music/menu.ogg", true);
		MusicPlayer.update();
		System.out.println("soundEnabled=" + Mixer.soundEnabled());
	}

	@Test
	void runsSilentWithoutADevice() throws Exception {
		ProcessBuilder builder = new ProcessBuilder("java",
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				"-cp", System.getProperty("java.class.path"), MixerTest.class.getName());
		// An unknown driver: OpenAL Soft opens no device, as on a machine without a sound card.
		builder.environment().put("ALSOFT_DRIVERS", "none");
		// stderr is merged into stdout, so a failure's messages show up in the assertion message.
		Process process = builder.redirectErrorStream(true).start();
		List<String> lines = List.of(new String(process.getInputStream().readAllBytes()).split("\n"));
		assertEquals(0, process.waitFor(), String.join("\n", lines));
		// split drops the empty string after println's final newline, so the last element is the
		// printed line.
		assertEquals("soundEnabled=false", lines.get(lines.size() - 1));
	}
}
