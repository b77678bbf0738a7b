package com.galverio.devastro;

import com.galverio.engine.Timer;

/**
 * Energy object that regenerates its energy up to a maximum level.<br>
 * Replenish starts after energy hasn't changed for the given interval.
 *
 */
public class EnergyReplenishing extends EnergyNormal {
    private static float REPLENISH_DELAY = 4;
    private static float REPLENISH_INTERVAL = 1.0f;

    /** Energy amount to replenish after every regeneration interval. */
    private float replenishValue = 0.1f;

    /** Energy value in last thinking cycle. */
    private float previousValue;

    /** Last time of energy level change. */
    private float lastChangeTime;
    /** Last time of energy replenish. */
    private float lastReplenishTime;

    /** Maximum level up to which this energy object replenishes. */
    private float replenishMax;

    /**
     * Creates energy with replenish value target.
     * @param replenishMax              Maximum level to replenish to.
     */
    public EnergyReplenishing(float replenishMax) {
        this.replenishMax = replenishMax;
    }

    /**
     * Sets the replenish value for this energy object.
     * @param replenishValue        Replenish amount after every interval.
     */
    public void setReplenishValue(float replenishValue) {
        this.replenishValue = replenishValue;
    }

    /**
     * Thinking routine: replenishes the energy.
     * @param timer             Timer object
     * @return                  Non-negative value is a constant interval of thinking in seconds. Game.THINK_NEVER is a signal that the object
     *                          needs no more thinking.
     */
    @Override
    public float think(Timer timer) {
        float now = timer.now();
        // A depleted object never regenerates.
        if (value > 0) {
            // Any change, from damage or from set(), restarts the 4-second wait.
            if (previousValue != value) {
                lastChangeTime = now;
                lastReplenishTime = 0;
            }
            else {
                // Check if replenishing is due:
                if (lastChangeTime + REPLENISH_DELAY < now && (lastReplenishTime == 0 || lastReplenishTime + REPLENISH_INTERVAL < now)) {
                    value += replenishValue;
                    // Capped at replenishMax; e.g. 0.95 plus 0.1 becomes 1.0 when the max is 1.
                    if (value > replenishMax)
                        value = replenishMax;
                    lastReplenishTime = now;
                }
            }
        }

        previousValue = value;

        return 0;
    }

}
