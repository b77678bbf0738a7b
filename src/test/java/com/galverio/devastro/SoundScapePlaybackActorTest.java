package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * An actor made in code with a trigger plays its script only once the trigger holds.
 */
public class SoundScapePlaybackActorTest {

	@Test
	void waitsForItsTrigger() {
		// A bare context whose game has no level loaded.
		GameContext context = new GameContext();
		context.game = new Game();
		HashMap<String, PropertyValue> unlinked = new HashMap<String, PropertyValue>();
		unlinked.put("linkTrigger", new PropertyValue("0", false));
		// Linked to nothing: this proxy is false.
		SoundScapePlaybackActor waiting = new SoundScapePlaybackActor(context, "", new TriggerProxy(context, unlinked), null);
		// think() starts the script only once the trigger holds.
		waiting.think();
		assertFalse(waiting.finished());

		// A level without enemies: this trigger is true.
		SoundScapePlaybackActor started = new SoundScapePlaybackActor(context, "", new TriggerKillAllEnemy(context, new HashMap<String, PropertyValue>()), null);
		started.think();
		// finished() is true once the script has run.
		assertTrue(started.finished());
	}
}
