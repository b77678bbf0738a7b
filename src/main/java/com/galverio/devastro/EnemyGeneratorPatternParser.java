package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;

/**
 * Parses an enemy generator pattern program: instructions separated by commas, each a name and its
 * arguments separated by spaces, e.g. "trigger 12, spawn Alien, wait 3, limit Alien 4, run 0".<br>
 *
 * "limit ${class} ${maxCount}" - EnemyGeneratorInstructionLimit<br>
 * "trigger ${id}" - EnemyGeneratorInstructionTrigger<br>
 * "spawn ${class}" - EnemyGeneratorInstructionSpawn<br>
 * "wait ${seconds}" - EnemyGeneratorInstructionWait<br>
 * "run ${program}" - EnemyGeneratorInstructionRun
 *
 */
public class EnemyGeneratorPatternParser {
	/**
	 * Never returns null, since the interpreter needs a list for every program: an empty pattern is
	 * an empty program, and so is a pattern with an invalid instruction (logged).
	 * @param pattern          Pattern text.
	 * @return                 Instructions in pattern order.
	 */
	public static ArrayList<EnemyGeneratorInstruction> parse(String pattern) {
		ArrayList<EnemyGeneratorInstruction> instructions = new ArrayList<>();
		// split(",") drops trailing empty items, and empty items in between are skipped below. So
		// "spawn A,,wait 2," gives two instructions.
		for (String item : pattern.split(",")) {
			// The item is trimmed first because splitting " wait 2" on whitespace would yield an
			// empty first word. A blank item yields the single word "", skipped next.
			String[] words = item.trim().split("\\s+");
			if (words[0].isEmpty())
				continue;
			EnemyGeneratorInstruction instruction = null;
			// Only NumberFormatException is caught, so a non-numeric argument is handled like an
			// unknown instruction.
			try {
				instruction = parseInstruction(words);
			} catch (NumberFormatException e) {
				// Left null: reported below.
			}
			if (instruction == null) {
				Log.error("Invalid enemy generator instruction \"" + item.trim() + "\" in pattern \"" + pattern + "\"");
				// One bad instruction discards the whole program, including instructions already
				// parsed, so the generator gets an empty program rather than a partial one.
				return new ArrayList<>();
			}
			instructions.add(instruction);
		}
		return instructions;
	}

	/**
	 * Returns null for an unknown instruction or a wrong number of arguments.
	 */
	private static EnemyGeneratorInstruction parseInstruction(String[] words) {
		String name = words[0];
		// Names are case sensitive and the word count must match exactly: "wait" or "wait 1 2"
		// returns null. Class names are not checked here.
		if (name.equals("limit") && words.length == 3) {
			EnemyGeneratorInstructionLimit limit = new EnemyGeneratorInstructionLimit();
			limit.className = words[1];
			limit.maxCount = Integer.valueOf(words[2]);
			return limit;
		} else if (name.equals("trigger") && words.length == 2) {
			EnemyGeneratorInstructionTrigger trigger = new EnemyGeneratorInstructionTrigger();
			trigger.linkTriggerId = Integer.valueOf(words[1]);
			return trigger;
		} else if (name.equals("spawn") && words.length == 2) {
			EnemyGeneratorInstructionSpawn spawn = new EnemyGeneratorInstructionSpawn();
			spawn.className = words[1];
			return spawn;
		} else if (name.equals("wait") && words.length == 2) {
			EnemyGeneratorInstructionWait wait = new EnemyGeneratorInstructionWait();
			// Fractional seconds are accepted, e.g. "wait 0.5".
			wait.seconds = Float.valueOf(words[1]);
			return wait;
		} else if (name.equals("run") && words.length == 2) {
			EnemyGeneratorInstructionRun run = new EnemyGeneratorInstructionRun();
			run.program = Integer.valueOf(words[1]);
			return run;
		}
		return null;
	}
}
