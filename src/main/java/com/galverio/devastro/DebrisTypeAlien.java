/*
 * Configures alien gib debris with randomized arc scale, speed, lifetime, arc height and flight
 * time, drawn on the small-debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeAlien extends DebrisType {

    public DebrisTypeAlien() {
        scaleBase = 0.75f + Random.nextFloat() / 5;
        scaleFactor = 1 + Random.nextFloat();
        speed = 250 + Random.nextFloat() * 50;
        duration = 2 + Random.nextFloat();
        height = 30 + Random.nextFloat() * 20;
        flyingDuration = 0.7f + Random.nextFloat() / 5;
        spriteName = "alien-gibs";
        layer = Layer.DEBRIS_SMALL;
    }
}
