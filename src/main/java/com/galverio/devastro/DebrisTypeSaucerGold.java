/*
 * Sets up gold saucer wreckage with exactly the numbers of the plain saucer debris; only the
 * sprite name differs, so a range changed in one is not changed in the other.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeSaucerGold extends DebrisType {

    public DebrisTypeSaucerGold() {
        this.scaleBase = 0.5f + Random.nextFloat() / 5;
        this.scaleFactor = 1f + Random.nextFloat();
        this.speed = 600 + Random.nextFloat() * 50;
        this.duration = 3 + Random.nextFloat();
        this.height = 80 + Random.nextFloat() * 60;
        this.flyingDuration = 1 + Random.nextFloat() / 5;

        this.spriteName = "saucer-gold-debris";
        this.layer = Layer.DEBRIS;
    }

}
