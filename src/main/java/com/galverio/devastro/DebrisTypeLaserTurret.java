/*
 * Sets up laser turret wreckage: scale, speed and lifetime get a fresh random spread per instance,
 * while arc height and flight time are fixed, and pieces go on the main debris layer.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeLaserTurret extends DebrisType {
    
    public DebrisTypeLaserTurret() {
        this.scaleBase = 0.6f + Random.nextFloat() / 5;
        this.scaleFactor = 0.35f + Random.nextFloat() / 6;
        this.speed = 500 + Random.nextFloat() * 50;
        this.duration = 0.7f + Random.nextFloat() / 2;
        this.height = 15;
        this.flyingDuration = 1f;

        this.spriteName = "laser-turret-debris";
        this.layer = Layer.DEBRIS;
    }
    
}
