/*
 * A harmless pop for fur balls: fixed sprite frame 4, zero damage, a tiny radius of 10, a burst of
 * fur ball debris and pop sounds picked from a bank.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

public class ExplosionTypeFurBall extends ExplosionType
{
   public ExplosionTypeFurBall()
   {
      explosionFrame = 4;
      duration = 1.4f + Random.nextFloat()/2.0f;
      debrisCount =10 + Random.nextInt(4);
      damage = 0;
      radius = 10;
      soundBank = new SoundBank(SoundPriority.HIGH, "FurballPop%d.wav",false);
   }

   @Override
   public DebrisType createDebrisType(Map map,Point position)
   {
      return new DebrisTypeFurBall();
   }
}
