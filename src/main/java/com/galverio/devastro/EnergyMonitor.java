package com.galverio.devastro;

import com.galverio.engine.Timer;

/**
 * Monitoring for energy model object.
 *
 */
public class EnergyMonitor {

    /** Total energy change. */
    private float diffTotal;
    /** Ignored energy diff. */
    private float diffIgnored;

    /** Last change in game time. */
    private float lastChange;

    /** Last decrease in game time. */
    private float lastDecrease;
    /** Last increase in game time. */
    private float lastIncrease;

    private Timer timer;

    /**
     * Creates monitor and attaches it to the given energy model.
     * @param energy              Energy model to attach to.
     * @param timer               Game timer.
     */
    public EnergyMonitor(Energy energy, Timer timer) {
        energy.addMonitor(this);
        this.timer = timer;
    }

    /**
     * Returns registered energy difference (change that has occurred).
     * @return           Energy diff.
     */
    public float diff() {
        return diffTotal;
    }

    /**
     * Returns registered energy difference (change that has been ignored).
     * @return          Energy diff ignored.
     */
    public float diffIgnored() {
        return diffIgnored;
    }

    /** Resets the accumulated diff values. */
    public void update() {
        diffTotal = 0;
        diffIgnored = 0;
    }

    /**
     * Returns game time for last energy decrease.
     * @return           Game time.
     */
    public float getLastDecreaseTime() {
        return lastDecrease;
    }

    /**
     * Returns game time for last energy increase.
     * @return           Game time.
     */
    public float getLastIncreaseTime() {
        return lastIncrease;
    }

    /**
     * Returns game time for last energy change (increase or decrease).
     * @return           Game time.
     */
    public float getLastChangeTime() {
        return lastChange;
    }

    /**
     * Adds the energy change to the total diff and records its game time.
     * @param diff                Energy difference (positive or negative).
     */
    public void onEnergyChange(float diff) {
        // The total adds up until update() resets it, so a reader sees every change since the last
        // reset.
        diffTotal += diff;
        lastChange = timer.now();
        // A zero diff updates lastChange but neither directional time.
        if (diff > 0)
            lastIncrease = lastChange;
        else if (diff < 0)
            lastDecrease = lastChange;
    }

    /**
     * Adds the ignored energy change to the ignored diff.
     * @param value               Current energy value.
     * @param ignored             Ignored diff.
     */
    public void onEnergyIgnore(float value, float ignored) {
        diffIgnored += ignored;
    }

}
