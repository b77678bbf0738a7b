/*
 * Sets up sheep gibs: slower and shorter-lived than the robot, saucer and tank debris, randomised
 * per instance, and drawn on the small-debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeSheep extends DebrisType {

    public DebrisTypeSheep() {
        this.scaleBase = 0.5f + Random.nextFloat() / 5;
        this.scaleFactor = 1f + Random.nextFloat();
        // Speed 300 to 350, as for brain gibs, and they arc 30 to 90 high.
        this.speed = 300 + Random.nextFloat() * 50;
        this.duration = 2 + Random.nextFloat();
        this.height = 30 + Random.nextFloat() * 60;
        this.flyingDuration = 0.7f + Random.nextFloat() / 5;

        this.spriteName = "sheep-gibs";
        this.layer = Layer.DEBRIS_SMALL;
    }

}
