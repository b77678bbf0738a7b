/*
 * Sets up debris thrown from the ground: scale, speed and lifetime are randomised, arc height and
 * flight time are fixed, and the sprite is picked from the terrain type passed in.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

public class DebrisTypeTerrain extends DebrisType {
    
    /**
     * Constructor for Terrain debris.
     * 
     * @param type Terrain type that the debris will get its sprite from
     */
    public DebrisTypeTerrain(TerrainType type) {
        this.scaleBase = 0.8f + Random.nextFloat() / 5;
        this.scaleFactor = 0.35f + Random.nextFloat() / 2;
        this.speed = 500 + Random.nextFloat() * 50;
        this.duration = 0.7f + Random.nextFloat() / 2;
        this.height = 20;
        this.flyingDuration = 1.2f;

        this.layer = Layer.DEBRIS_SMALL;
        
        // Only snow, grass and sand assign a sprite name here; any other terrain type keeps
        // whatever spriteName DebrisType starts with.
        switch(type) {
            case SNOW:
                this.spriteName = "terrain-debris-snow";
                break;

            case GRASS:
                this.spriteName = "terrain-debris-grass";
                break;

            case SAND:
                this.spriteName = "terrain-debris-sand";
                break;
        }
    }
}
