/*
 * Explosion settings for robots: radius 100, damage 2.2, a long random duration, a few pieces of
 * robot debris and robot explosion sounds from a bank.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

public class ExplosionTypeRobot extends ExplosionType
{
   public ExplosionTypeRobot()
   {
      explosionFrame = Random.nextInt(4);
      duration = 2.0f + Random.nextFloat()*2.0f;
      debrisCount = 4 + Random.nextInt(2);
      damage = 2.2f;
      radius = 100;
      soundBank = new SoundBank(SoundPriority.HIGH, "RobotExplode%d.wav",false);
   }

   @Override
   public DebrisType createDebrisType(Map map,Point position)
   {
      return new DebrisTypeRobot();
   }
}
