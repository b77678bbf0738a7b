package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Realtime;

import org.junit.jupiter.api.Test;

/**
 * update() runs one instruction a call and reports true once the script has run past its last
 * instruction, unless it called keepAlive.
 */
public class SoundScapePlayerTest {

	@Test
	void finishesAfterTheLastInstructionUnlessKeptAlive() {
		SoundScapePlayer player = new SoundScapePlayer(null, null, "stopAll");
		// The first call runs stopAll. The second finds no instruction left.
		assertFalse(player.update());
		assertTrue(player.update());

		SoundScapePlayer kept = new SoundScapePlayer(null, null, "keepAlive");
		for (int i = 0; i < 3; i++) {
			// keepAlive keeps the player from ever reporting finished.
			assertFalse(kept.update());
		}
	}

	@Test
	void keptAliveScriptIsNotFinishedDuringADelay() {
		// Realtime is ticked first, so the delay starts from a current time.
		Realtime.tick();
		SoundScapePlayer player = new SoundScapePlayer(null, null, "keepAlive, delay 60, stopAll");
		// keepAlive runs, then the delay of 60 holds. stopAll is not reached in these calls.
		assertFalse(player.update());
		assertFalse(player.update());
		assertFalse(player.update());
	}
}
