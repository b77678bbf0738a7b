package com.galverio.devastro;

import com.galverio.engine.Timer;

/**
 * Energy implementation for an infinite object with its energy indicated at full all the time.
 *
 */
public class EnergyInfinite extends EnergyBase {
    /**
     * Shared singleton; it has no per-object state to keep apart.
     */
    private static EnergyInfinite instance = new EnergyInfinite();

    private EnergyInfinite() {
    }

    /**
     * Returns a shared instance of this energy object.
     * @return              EnergyInfinite instance.
     */
    public static EnergyInfinite getInstance() {
        return instance;
    }

    /**
     * Ignores damage: infinite energy is never reduced.
     * @param damage              Damage value.
     */
    @Override
    public void damage(float damage) {
    }

    /**
     * Ignores the new value: infinite energy is never changed.
     * @param newValue             New energy to set.
     */
    @Override
    public void set(float newValue) {

    }

    /**
     * Returns energy (health) of an object in range 0-1: always 1 for infinite energy
     * @return          Always 1.
     */
    @Override
    public float get() {
        // Always full, so generators whose source has this energy never stop.
        return 1;
    }

    /**
     * Thinking routine.
     * @param timer             Timer object
     * @return                  Non-negative value is a constant interval of thinking in seconds. Game.THINK_NEVER is a signal that the object
     *                          needs no more thinking.
     */
    @Override
    public float think(Timer timer) {
        // Nothing is updated here, so no more thinking is needed.
        return Game.THINK_NEVER;
    }

    public float diff() {
        return 0;
    }

}
