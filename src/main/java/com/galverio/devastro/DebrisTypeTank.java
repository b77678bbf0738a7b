/*
 * Sets up tank wreckage: the scale base is fixed at one, other values are randomised per instance,
 * and the arc base is lower than for robot debris, on the small-debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeTank extends DebrisType {

    public DebrisTypeTank() {
        this.scaleBase = 1f;
        this.scaleFactor = 1f + Random.nextFloat();
        this.speed = 400 + Random.nextFloat() * 50;
        this.duration = 3 + Random.nextFloat();
        this.height = 50 + Random.nextFloat() * 30;
        this.flyingDuration = 0.7f + Random.nextFloat() / 5;

        this.spriteName = "tank-debris";
        this.layer = Layer.DEBRIS_SMALL;
    }

}
