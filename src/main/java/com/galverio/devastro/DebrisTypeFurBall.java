/*
 * Configures fur-ball debris with random arc scale, speed, lifetime and arc height, and a flight
 * time of 1.4 plus a random fifth, on the small-debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

/**
 * Fur ball debris type
 */
public class DebrisTypeFurBall extends DebrisType {

    public DebrisTypeFurBall() {
        scaleBase = 1;
        scaleFactor = 1 + Random.nextFloat();
        speed = 200 + Random.nextFloat() * 50;
        duration = 2 + Random.nextFloat();
        height = 50 + Random.nextFloat() * 30;
        flyingDuration = 1.4f + Random.nextFloat() / 5;
        spriteName = "furball-debris";
        layer = Layer.DEBRIS_SMALL;
    }
}
