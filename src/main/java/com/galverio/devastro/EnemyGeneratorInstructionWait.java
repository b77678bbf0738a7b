package com.galverio.devastro;

/**
 * Pauses the interpreter.<br>
 *
 * "wait ${seconds}" - interrupt for ${seconds} of game time, then continue.
 *
 */
public class EnemyGeneratorInstructionWait extends EnemyGeneratorInstruction {
	/** Length of the pause in seconds. */
	public float seconds;

	/**
	 * The first run interrupts for the configured time; the retry after it continues.
	 * @param gameContext          Game context.
	 * @param enemyGenerator       Enemy generator running this instruction.
	 * @param runCount             Run count of this instruction within the current pattern program: 0 on the first run.
	 * @return                     Pause length on the first run, -1 (no interruption) afterwards.
	 */
	@Override
	public float run(GameContext gameContext, EnemyGenerator enemyGenerator, int runCount) {
		// Returning seconds on the first run asks for a retry after that delay. The retry comes
		// with runCount 1 and ends the instruction, so each pass waits once.
		if (runCount == 0)
			return seconds;
		else
			return -1;
	}

}
