package com.galverio.devastro;

/**
 * One instruction of a Board pattern program.
 */
public interface BoardInstruction {

	/**
	 * @return delay in seconds before the next instruction may run
	 */
	float run(BoardPlayerInterface player);
}
