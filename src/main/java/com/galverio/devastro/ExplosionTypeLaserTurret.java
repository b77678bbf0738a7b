/*
 * Explosion settings for laser turrets: radius 90, damage 2, a narrower random duration spread, a
 * few pieces of turret debris and the structure sounds shared with buildings.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

public class ExplosionTypeLaserTurret extends ExplosionType 
{
   public ExplosionTypeLaserTurret()
   {
      // Uses the same reroll as buildings, so frame 2 is skipped.
      do {explosionFrame = Random.nextInt(4);} while (explosionFrame==2);
      duration = 1.4f + Random.nextFloat()/3.0f;
      debrisCount =6 + Random.nextInt(2);
      damage = 2;
      radius = 90;
      soundBank = new SoundBank(SoundPriority.HIGH, "structureExplode_%d.wav",false);
   }
   
   @Override
   public DebrisType createDebrisType(Map map, Point position) 
   {
      return new DebrisTypeLaserTurret();
   }
}
