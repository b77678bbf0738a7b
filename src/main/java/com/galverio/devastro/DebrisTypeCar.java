package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeCar extends DebrisType {

    public DebrisTypeCar() {
        // Fastest debris, 600 to 650 units per second, with an arc of 50 to 80.
        scaleBase = 1;
        scaleFactor = 1 + Random.nextFloat();
        speed = 600 + Random.nextFloat() * 50;
        duration = 2 + Random.nextFloat();
        height = 50 + Random.nextFloat() * 30;
        flyingDuration = 0.7f + Random.nextFloat() / 5;
        spriteName = "car-debris";
        layer = Layer.DEBRIS_SMALL;
    }
}
