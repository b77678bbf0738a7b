/*
 * Sets up saucer wreckage with per-instance random scale, speed, lifetime, arc height and flight
 * time, using the highest base speed of these debris types and the main debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeSaucer extends DebrisType {

    public DebrisTypeSaucer() {
        this.scaleBase = 0.5f + Random.nextFloat() / 5;
        this.scaleFactor = 1f + Random.nextFloat();
        this.speed = 600 + Random.nextFloat() * 50;
        this.duration = 3 + Random.nextFloat();
        this.height = 80 + Random.nextFloat() * 60;
        this.flyingDuration = 1 + Random.nextFloat() / 5;

        this.spriteName = "saucer-debris";
        this.layer = Layer.DEBRIS;
    }

}
