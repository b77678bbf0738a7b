/*
 * Runs pattern programs through the interpreter against an enemy generator whose overridden spawn
 * only counts its calls, so each test checks how many spawns one step produced. The constructor
 * ticks the game's timer once and gives the generator link ids of 0 and an empty pattern for each
 * of the NUM_PROGRAMS slots.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Pattern programs run against a generator that counts its spawns.
 */
public class EnemyGeneratorPatternInterpreterTest {
	private final GameContext context = new GameContext();
	private final EnemyGeneratorPatternInterpreter interpreter = new EnemyGeneratorPatternInterpreter();
	private int spawns;
	private final EnemyGenerator generator;

	EnemyGeneratorPatternInterpreterTest() {
		context.game = new Game();
		context.game.getTimer().tick();
		HashMap<String, PropertyValue> properties = new HashMap<String, PropertyValue>();
		for (String key : new String[] { "linkSource", "linkPathMark", "linkSpawnMark" }) {
			properties.put(key, new PropertyValue("0", false));
		}
		for (int i = 0; i < EnemyGeneratorPatternInterpreter.NUM_PROGRAMS; i++) {
			properties.put("pattern" + i, new PropertyValue("", false));
		}
		// The override returns true for every class name and touches no map, so a spawn needs no
		// level.
		generator = new EnemyGenerator(context, properties) {
			@Override
			public boolean spawn(String className) {
				spawns++;
				return true;
			}
		};
	}

	@Test
	void aProgramRunFromItsStartSpawnsOnce() {
		interpreter.setPattern(0, "spawn Alien, wait 5");
		interpreter.run(0);
		// One step runs program 0 from its start: the spawn is counted, and the wait then holds
		// the program, so the count stays 1.
		interpreter.step(context, generator);
		assertEquals(1, spawns);
	}

	@Test
	void programsNeverSetAreEmpty() {
		interpreter.setPattern(2, "spawn Alien");
		interpreter.link(new HashMap<Integer, Actor>());
		interpreter.run(1);
		// Program 1 was never given a pattern; stepping it must return within five seconds instead
		// of looping on an empty program.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> interpreter.step(context, generator));
		// Switching to the program that was set still works after the empty one ran.
		interpreter.run(2);
		interpreter.step(context, generator);
		assertEquals(1, spawns);
	}
}
