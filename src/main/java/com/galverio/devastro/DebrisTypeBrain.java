/*
 * Configures brain gib debris; it matches the alien type except for a smaller scale base and a
 * faster base speed of 300.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeBrain extends DebrisType {

    public DebrisTypeBrain() {
        scaleBase = 0.5f + Random.nextFloat() / 5;
        scaleFactor = 1 + Random.nextFloat();
        speed = 300 + Random.nextFloat() * 50;
        duration = 2 + Random.nextFloat();
        height = 30 + Random.nextFloat() * 20;
        flyingDuration = 0.7f + Random.nextFloat() / 5;
        spriteName = "brain-gibs";
        layer = Layer.DEBRIS_SMALL;
    }
}
