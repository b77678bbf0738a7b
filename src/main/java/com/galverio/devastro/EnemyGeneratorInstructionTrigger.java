package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

/**
 * Defines the trigger which interrupts the interpreter until condition is true.<br>
 *
 * "trigger ${id}" - interrupt until trigger id ${id} is true, check at 0.5 second interval.
 *
 */
public class EnemyGeneratorInstructionTrigger extends EnemyGeneratorInstruction {
    private static float CHECK_INTERVAL = 0.5f;

    /** Linked trigger ID. */
    public int linkTriggerId;

    /** Linked trigger object to insert pause until it is TRUE. */
    private Trigger linkTrigger;

    /**
     * Evaluates linked trigger and interrupt until it's condition is TRUE.
     * @param gameContext          Game context.
     * @param enemyGenerator       Enemy generator running this instruction.
     * @param runCount             Run count of this instruction within the current pattern program. Not used in this implementation.
     * @return                     Interval at which instruction will be retried after execution interruption (-1 if no interruption).
     */
    @Override
    public float run(GameContext gameContext, EnemyGenerator enemyGenerator, int runCount) {
        // An unlinked trigger blocks forever and is rechecked every 0.5 seconds.
        if (linkTrigger != null && gameContext.game.getTriggerEvaluator().eval(linkTrigger)) {
            // Trigger condition is true - continue without interruption:
            Log.debug("EnemyGeneratorInstructionTrigger = TRUE, triggerId=" + linkTriggerId);
            return -1;
        }
        else
            // Insert interrupt:
            return CHECK_INTERVAL;
    }

    /**
     * Linking part of the setup: finds the linked trigger.
     * @param objects        Hash map with objects accessible by ID (ID as Integer).
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {
        Object o = objects.get(linkTriggerId);
        // A missing or wrongly typed object leaves linkTrigger null.
        if (o != null) {
            if (o instanceof Trigger)
                linkTrigger = (Trigger)o;
            else
                Log.debug("EnemyGeneratorInstructionTrigger is linked to an incorrect type (not a trigger).");
        }
    }

}
