package com.galverio.devastro;

/**
 * "picture ${row}" - shows picture ${row} of the board's picture sprite, the next instruction
 * follows at once.
 */
public class BoardInstructionPicture implements BoardInstruction {
	/** Picture (frame of the board-pictures sprite) to show. */
	public int row;

	@Override
	public float run(BoardPlayerInterface player) {
		player.setPicture(row);
		// A delay of 0 makes the next instruction due at once.
		return 0;
	}
}
