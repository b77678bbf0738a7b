/*
 * Sets up water splash debris with the same numbers and layer as terrain debris, but with one
 * fixed floating-water sprite instead of a terrain-dependent one.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeWater extends DebrisType {
    
    /**
     * Constructor for Water debris.
     */
    public DebrisTypeWater() {
        this.scaleBase = 0.8f + Random.nextFloat() / 5;
        this.scaleFactor = 0.35f + Random.nextFloat() / 2;
        this.speed = 500 + Random.nextFloat() * 50;
        this.duration = 0.7f + Random.nextFloat() / 2;
        this.height = 20;
        this.flyingDuration = 1.2f;

        this.layer = Layer.DEBRIS_SMALL;

        this.spriteName = "water-floating-01";
    }
    
}
