package com.galverio.devastro;

/**
 * Switches to another pattern program.<br>
 *
 * "run ${program}" - continue with pattern program ${program} (0 to 9) from its start; "run" of the current program loops it.
 *
 */
public class EnemyGeneratorInstructionRun extends EnemyGeneratorInstruction {
	/** Pattern program index to run. */
	public int program;

	/**
	 * Restarts the interpreter at the given program.
	 * @param gameContext          Game context.
	 * @param enemyGenerator       Enemy generator running this instruction.
	 * @param runCount             Run count of this instruction within the current pattern program. Not used in this implementation.
	 * @return                     -1 (no interruption), the new program starts at once.
	 */
	@Override
	public float run(GameContext gameContext, EnemyGenerator enemyGenerator, int runCount) {
		// The generator is switched to the new program before this returns. Returning -1 lets it
		// go on at once with that program's first instruction.
		enemyGenerator.run(program);
		return -1;
	}

}
