/*
 * Saucer explosion settings with a golden variant. The golden flag is stored because
 * createDebrisType uses it again to choose gold or normal saucer debris.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

public class ExplosionTypeSaucer extends ExplosionType
{
   private boolean golden;
   
   // Contructor
   public ExplosionTypeSaucer(boolean golden)
   {
      // Store golden flag
      this.golden = golden;
      
      // Set properties
      explosionFrame = Random.nextInt(1)*2;
      duration = 2.0f + Random.nextFloat()*2.0f;
      // Golden saucers deal no damage and release a fixed 20 debris pieces; normal saucers deal 3
      // damage with 10 plus a random number of pieces.
      if(golden)
      {
         debrisCount =20;
         damage = 0;
      }
      else
      {
         debrisCount =10 + Random.nextInt(4);
         damage = 3;
      }
      radius = 150;
      soundBank = new SoundBank(SoundPriority.HIGH,"SaucerExplode_%d.wav",false);
   }

   @Override
   public DebrisType createDebrisType(Map map,Point position)
   {
      if(golden)
         return new DebrisTypeSaucerGold();
      else
         return new DebrisTypeSaucer();
   }
}
