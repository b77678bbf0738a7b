/*
 * Places a random explosion smudge decal at a point unless water is near. create gives up if any
 * map body within CHECK_RADIUS is deep or shallow water. Otherwise it picks one of the three
 * smudge decal types and applies the given scale and opacity.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;

public class ExplosionSmudge 
{
   private static float CHECK_RADIUS = 50;
   
   public static DecalType[] types = new DecalType[] {DecalType.EXPLOSION_SMUDGE_1,DecalType.EXPLOSION_SMUDGE_2,DecalType.EXPLOSION_SMUDGE_3};
   
   public static void create(GameContext gameContext,Point position,float scale,float opacity)
   {
      // Don't create a smudge near water
      for (Body body : gameContext.game.getMap().getInRadius(position, CHECK_RADIUS))
      {         
         // Is there water next to it?
         if (body.getMaterial().equals(Material.WATER_DEEP))
            return;
         if (body.getMaterial().equals(Material.WATER_SHALLOW))
            return;
      }
      
      // Create decal
      DecalType type = types[Random.nextInt(types.length)];
      Decal decal = new Decal(gameContext,type,position);
      decal.setScale(scale);
      decal.setOpacity(opacity);
   }
}
