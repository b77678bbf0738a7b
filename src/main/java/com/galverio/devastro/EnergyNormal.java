package com.galverio.devastro;

import com.galverio.engine.Timer;

/**
 * Regular energy (health) object without regeneration.
 *
 */
public class EnergyNormal extends EnergyBase {
    protected float value = 1;
    protected float ignoreLimit = 0;

    /**
     * Sets the limit up to which damage is ignored.
     * @param limit              Ignore limit.
     */
    public void ignore(float limit) {
        ignoreLimit = limit;
    }

    /**
     * Reduces the energy by given parameter.
     * @param damage              Damage value in range 0-1, will be used to reduce health.
     */
    @Override
    public void damage(float damage) {
        // Damage equal to the limit is also ignored; with the default limit 0, only positive
        // damage counts.
        if (damage > ignoreLimit) {
            monitorDamage(-damage);
            // The value is not clamped, so it can go below 0.
            value -= damage;
        } else
            monitorIgnore(value, damage);
    }

    /**
     * Sets specific energy value.
     * @param newValue             New energy to set.
     */
    @Override
    public void set(float newValue) {
        value = newValue;
    }

    /**
     * Returns energy (health) of an object in range 0-1.
     * @return         Energy in range 0-1.
     */
    @Override
    public float get() {
        return value;
    }

    /**
     * Thinking routine: no specific action for regular energy.
     * @param timer             Timer object
     * @return                  Non-negative value is a constant interval of thinking in seconds. Game.THINK_NEVER is a signal that the object
     *                          needs no more thinking.
     */
    @Override
    public float think(Timer timer) {
        return Game.THINK_NEVER;
    }

}
