/*
 * Explosion settings for tanks: radius 100, damage 3, a long random duration, tank debris and the
 * same sound files as cars.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

public class ExplosionTypeTank extends ExplosionType
{
   public ExplosionTypeTank()
   {
      explosionFrame = Random.nextInt(4);
      duration = 2.0f + Random.nextFloat()*2.0f;
      debrisCount = 5 + Random.nextInt(2);
      damage = 3;
      radius = 100;
      soundBank = new SoundBank(SoundPriority.HIGH, "CarExplode%d.wav",false);
   }

   @Override
   public DebrisType createDebrisType(Map map,Point position)
   {
      return new DebrisTypeTank();
   }
}
