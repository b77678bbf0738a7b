package com.galverio.devastro;

/**
 * "wait ${seconds}" - keeps the current picture for ${seconds} of game time.
 */
public class BoardInstructionWait implements BoardInstruction {
	/** Delay before the next instruction, in seconds. */
	public float seconds;

	@Override
	public float run(BoardPlayerInterface player) {
		// Returned as parsed; BoardParser accepts any float, including 0 and negative values.
		return seconds;
	}
}
