package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

/**
 * Defines the spawn limit which interrupts the interpreter when reached.<br>
 *
 * "limit ${class} ${maxCount}" - interrupt if current count of enemies of given class is ${maxCount} or higher, retry execution with 4 second delay.
 *
 */
public class EnemyGeneratorInstructionLimit extends EnemyGeneratorInstruction {
    /**
     * Seconds to wait before counting again once the limit has been reached.
     */
    private static float CHECK_INTERVAL = 4;

    /** Class to be counted. */
    public String className;

    /** Class type reference (instead of looking up for it). */
    public Class<?> classType;

    /** Maximum number of Class instances, interrupt execution if this count is reached or exceeded. */
    public int maxCount;

    /** Flag: true after class type has been looked up. */
    private boolean initialized;

    /**
     * Count enemies of the given class and interrupt if their number is higher or equal to configured limit.
     * @param gameContext          Game context.
     * @param enemyGenerator       Enemy generator running this instruction.
     * @param runCount             Run count of this instruction within the current pattern program. Not used in this implementation.
     * @return                     Interval at which instruction will be retried after execution interruption (-1 if no interruption).
     */
    @Override
    public float run(GameContext gameContext, EnemyGenerator enemyGenerator, int runCount) {
        // The lookup repeats on every run because nothing in this class sets initialized.
        if (!initialized)
            classType = ActorClass.getClassForName(className);
        int count = 0;
        // An unknown class name counts as zero, so the limit only blocks when maxCount is 0 or
        // less.
        if (classType != null) {
            for (Actor actor : gameContext.game.getActors()) {
                if (classType.isInstance(actor))
                    count++;
            }
        }

        Log.debug("EnemyGeneratorInstructionLimit: " + count + " instances of " + className);

        // Blocks at equality too; e.g. maxCount 3 with 3 live instances waits 4 seconds.
        if (count >= maxCount)
            return CHECK_INTERVAL;
        else
            return -1;
    }

    /**
     * No objects to link for this instruction: does nothing.
     * @param objects        Hash map with objects accessible by ID (ID as Integer).
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {
    }

}
