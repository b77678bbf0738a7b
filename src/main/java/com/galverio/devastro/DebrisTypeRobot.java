/*
 * Sets up robot wreckage: the scale base is fixed at one, every other numeric value gets a fresh
 * random spread per instance, and pieces use the small-debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeRobot extends DebrisType {
    
    public DebrisTypeRobot() {
        this.scaleBase = 1;
        this.scaleFactor = 1 + Random.nextFloat();
        this.speed = 400 + Random.nextFloat() * 50;
        this.duration = 5 + Random.nextFloat();
        this.height = 80 + Random.nextFloat() * 20;
        this.flyingDuration = 1 + Random.nextFloat() / 2;

        this.spriteName = "robot-debris";
        this.layer = Layer.DEBRIS_SMALL;
    }
    
}
