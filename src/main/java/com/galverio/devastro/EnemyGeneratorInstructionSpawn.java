package com.galverio.devastro;

import com.galverio.engine.Log;

/**
 * Spawns one enemy.<br>
 *
 * "spawn ${class}" - spawn an enemy of the given class at the generator's spawn mark (or path mark), continue at once.
 *
 */
public class EnemyGeneratorInstructionSpawn extends EnemyGeneratorInstruction {
	/** Class of the enemy to spawn. */
	public String className;

	/**
	 * Spawns the enemy; a failed spawn (unknown class, no mark) is logged and not retried.
	 * @param gameContext          Game context.
	 * @param enemyGenerator       Enemy generator running this instruction.
	 * @param runCount             Run count of this instruction within the current pattern program. Not used in this implementation.
	 * @return                     -1 (no interruption).
	 */
	@Override
	public float run(GameContext gameContext, EnemyGenerator enemyGenerator, int runCount) {
		// A failed spawn is logged only at debug level. Both outcomes return -1, so the generator
		// moves on instead of retrying the same spawn.
		if (!enemyGenerator.spawn(className))
			Log.debug("EnemyGeneratorInstructionSpawn: cannot spawn " + className);
		return -1;
	}

}
