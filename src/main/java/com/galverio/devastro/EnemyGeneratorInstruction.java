package com.galverio.devastro;

import java.util.HashMap;

/**
 * One instruction of an enemy generator pattern program.
 */
public abstract class EnemyGeneratorInstruction implements Linkable {

	/**
	 * @param gameContext          Game context.
	 * @param enemyGenerator       Enemy generator running this instruction.
	 * @param runCount             Number of times this instruction has already been retried.
	 * @return                     -1 when done, otherwise the delay in seconds before it is retried.
	 */
	public abstract float run(GameContext gameContext, EnemyGenerator enemyGenerator, int runCount);

	/**
	 * Instructions refer to no level objects unless they override this.
	 */
	@Override
	public void link(HashMap<Integer, Actor> objects) {
	}
}
