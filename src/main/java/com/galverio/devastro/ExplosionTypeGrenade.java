/*
 * Grenade explosion settings with radius 100 and damage 2; the debris type depends on the ground
 * at the position passed for each piece.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

public class ExplosionTypeGrenade extends ExplosionType
{
   private static float WATER_CHECK_RADIUS = 10.0f; 

   public ExplosionTypeGrenade()
   {
      explosionFrame = Random.nextInt(1)*2;
      duration = 1.4f + Random.nextFloat()/2.0f;
      debrisCount =10 + Random.nextInt(4);
      damage = 2;
      radius = 100;
      soundBank = new SoundBank(SoundPriority.HIGH, "grenadeExplode_%d.wav",false);
   }

   @Override
   public DebrisType createDebrisType(Map map,Point position)
   {
      // If in water, explode with a splash
      if (!WaterCheck.inRadius(map, position, WATER_CHECK_RADIUS).equals(WaterCheckResult.NONE))
         return new DebrisTypeWater();
      
      // In ground
      return new DebrisTypeTerrain(map.getTerrainType());
   }
}
