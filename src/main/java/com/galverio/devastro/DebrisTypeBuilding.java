/*
 * Configures building debris; unlike the other types shown, its arc height and flight time are
 * fixed at 20 and 1.2, and it uses the plain debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeBuilding extends DebrisType {

    public DebrisTypeBuilding() {
        scaleBase = 0.8f + Random.nextFloat() / 5;
        scaleFactor = 0.35f + Random.nextFloat() / 2;
        speed = 500 + Random.nextFloat() * 50;
        duration = 0.7f + Random.nextFloat() / 2;
        height = 20;
        flyingDuration = 1.2f;
        spriteName = "building-debris";
        layer = Layer.DEBRIS;
    }
}
