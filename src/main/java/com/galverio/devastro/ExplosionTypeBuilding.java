/*
 * Explosion settings for buildings: a large radius of 130, damage 3, many pieces of building
 * debris and structure explosion sounds.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

public class ExplosionTypeBuilding extends ExplosionType
{
   public ExplosionTypeBuilding()
   {
      // Redraws the frame while it equals 2, so frame 2 is never used for buildings.
      do {explosionFrame = Random.nextInt(4);} while (explosionFrame==2);
      duration = 1.4f + Random.nextFloat()/2.0f;
      debrisCount =10 + Random.nextInt(4);
      damage = 3;
      radius = 130;
      soundBank = new SoundBank(SoundPriority.HIGH, "structureExplode_%d.wav",false);
   }

   @Override
   public DebrisType createDebrisType(Map map,Point position)
   {
      return new DebrisTypeBuilding();
   }
}
