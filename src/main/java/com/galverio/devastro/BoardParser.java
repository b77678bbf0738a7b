package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;

/**
 * Parses a Board pattern: instructions separated by commas, each a name and its arguments
 * separated by spaces, e.g. "picture 0, wait 2, picture 1, wait 2.5, picture 2".
 *
 * "picture ${row}" - show picture ${row} (BoardInstructionPicture)
 * "wait ${seconds}" - wait before the next instruction (BoardInstructionWait)
 */
public class BoardParser {
	/**
	 * Returns null if any instruction is unknown or has wrong arguments; an empty pattern gives an
	 * empty list.
	 */
	public static ArrayList<BoardInstruction> parse(String pattern) {
		ArrayList<BoardInstruction> instructions = new ArrayList<BoardInstruction>();
		// An empty pattern yields one empty item, which is skipped below, so the result is an
		// empty list.
		for (String item : pattern.split(",")) {
			String[] words = item.trim().split("\\s+");
			// Skips blank items, such as the one between two commas.
			if (words[0].isEmpty()) {
				continue;
			}
			try {
				// Any word count other than two rejects the whole pattern, not just this item.
				if (words[0].equals("picture") && words.length == 2) {
					BoardInstructionPicture instruction = new BoardInstructionPicture();
					// Text like "1.5" is not an integer; the exception is caught below.
					instruction.row = Integer.valueOf(words[1]);
					instructions.add(instruction);
				} else if (words[0].equals("wait") && words.length == 2) {
					BoardInstructionWait instruction = new BoardInstructionWait();
					instruction.seconds = Float.valueOf(words[1]);
					instructions.add(instruction);
				} else {
					Log.debug("BoardParser: invalid instruction \"" + item.trim() + "\"");
					return null;
				}
			} catch (NumberFormatException e) {
				Log.debug("BoardParser: invalid number in \"" + item.trim() + "\"");
				return null;
			}
		}
		return instructions;
	}
}
