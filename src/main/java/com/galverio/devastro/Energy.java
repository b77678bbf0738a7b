package com.galverio.devastro;

import com.galverio.engine.Timer;

/**
 * Predefines energy for the game object, update it on damage, return total energy.
 *
 */
public interface Energy {

    /**
     * Reduces the energy by given parameter.
     * @param damage              Damage value in range 0-1, will be used to reduce health.
     */
    void damage(float damage);

    /**
     * Sets energy to given value.
     * @param newValue           Energy value, will be used to set energy.
     */
    void set(float newValue);

    /**
     * Returns energy (health) of an object in range 0-1.
     * @return         Energy in range 0-1.
     */
    float get();

    /**
     * Thinking routine.
     * @param timer             Timer object
     * @return                  Non-negative value is a constant interval of thinking in seconds. Game.THINK_NEVER is a signal that the object
     *                          needs no more thinking.
     */
    float think(Timer timer);

    /**
     * Adds monitor for changes in energy.
     * @param monitor              Monitor instance for energy.
     */
    void addMonitor(EnergyMonitor monitor);
}
