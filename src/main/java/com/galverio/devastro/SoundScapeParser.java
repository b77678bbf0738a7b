package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;

/**
 * Parses sound-scape patterns. A pattern is a comma separated list of instructions, each a
 * keyword followed by its arguments separated by spaces:
 * <pre>
 *   play NAME CHANNEL   start sound NAME once on CHANNEL
 *   loop NAME CHANNEL   start sound NAME looped on CHANNEL
 *   stop CHANNEL        stop the sound on CHANNEL
 *   wait CHANNEL        wait until the sound on CHANNEL has finished
 *   stopAll             stop all channels
 *   keepAlive           never report the pattern as finished
 *   goTo INSTRUCTION    continue at the instruction with this index (the first one is 0)
 *   delay SECONDS       wait for the given time
 * </pre>
 * Example: "play bombBefore.wav 0, wait 0, loop bomber.wav 0". Keywords are not case sensitive.
 */
public class SoundScapeParser {

	/**
	 * Returns the instructions in pattern order. An invalid pattern is logged and gives an empty
	 * list, so nothing is played.
	 */
	public static ArrayList<SoundScapeInstruction> parse(String pattern) {
		ArrayList<SoundScapeInstruction> instructions = new ArrayList<SoundScapeInstruction>();

		for (String text : pattern.split(",")) {
			// Trimming first keeps leading whitespace from giving an empty first token; any
			// whitespace run separates tokens.
			String[] tokens = text.trim().split("\\s+");
			// Empty items, e.g. after a trailing comma, are skipped.
			if (tokens[0].isEmpty()) {
				// Skipped items are not added, so goTo indices count only non-empty instructions.
				continue;
			}

			SoundScapeInstruction instruction;
			try {
				instruction = parseInstruction(tokens);
			} catch (NumberFormatException e) {
				instruction = null;
			}

			if (instruction == null) {
				Log.error("Invalid sound-scape instruction \"" + text.trim() + "\" in pattern \"" + pattern + "\"");
				// One bad instruction drops the whole pattern, so a partial pattern never plays.
				return new ArrayList<SoundScapeInstruction>();
			}
			instructions.add(instruction);
		}

		return instructions;
	}

	/**
	 * Returns null for an unknown keyword or a wrong number of arguments.
	 */
	private static SoundScapeInstruction parseInstruction(String[] tokens) {
		// Lower-cased so keywords match in any case; the comparisons below must use lower-case
		// forms.
		String keyword = tokens[0].toLowerCase();
		// With a wrong argument count no branch matches and null is returned.
		int numArguments = tokens.length - 1;

		if (keyword.equals("play") && numArguments == 2) {
			final String name = tokens[1];
			// Any int parses here, including negatives; channel ranges are left to the player.
			final int channel = Integer.parseInt(tokens[2]);
			return player -> player.play(name, channel);
		} else if (keyword.equals("loop") && numArguments == 2) {
			final String name = tokens[1];
			final int channel = Integer.parseInt(tokens[2]);
			return player -> player.loop(name, channel);
		} else if (keyword.equals("stop") && numArguments == 1) {
			final int channel = Integer.parseInt(tokens[1]);
			return player -> player.stop(channel);
		} else if (keyword.equals("wait") && numArguments == 1) {
			final int channel = Integer.parseInt(tokens[1]);
			return player -> player.wait(channel);
		} else if (keyword.equals("stopall") && numArguments == 0) {
			return player -> player.stopAll();
		} else if (keyword.equals("keepalive") && numArguments == 0) {
			return player -> player.keepAlive();
		} else if (keyword.equals("goto") && numArguments == 1) {
			// Index into the returned list, counted from 0; it is not checked against the list
			// length here.
			final int instruction = Integer.parseInt(tokens[1]);
			return player -> player.goTo(instruction);
		} else if (keyword.equals("delay") && numArguments == 1) {
			final float time = Float.parseFloat(tokens[1]);
			return player -> player.delay(time);
		}

		return null;
	}
}
