/*
 * Abstract set of explosion parameters that Explosion reads; each subclass fills the fields and
 * chooses its debris type.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public abstract class ExplosionType 
{
   public int explosionFrame;
   public float radius;
   public float damage;
   public float duration;
   public int debrisCount;
   public SoundBank soundBank;
   
   public abstract DebrisType createDebrisType(Map map, Point position);
}
