/*
 * Models a bomb falling onto a fixed target as an invisible actor. The constructor records the
 * game time, places a body at the target and plays a positioned falling sound. render only keeps
 * that sound source current. Once FALL_TIME seconds have passed, think replaces the bomb with a
 * grenade explosion at the target and removes itself.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundGroup;
import com.galverio.engine.SoundPriority;

import java.util.HashMap;

public class FallingBomb implements Actor 
{
   private GameContext gameContext;
   private Body body;
   private SoundSource soundSource;
   private Sound soundFallingBomb;
   private float timeCreated;
   
   /**
    * Seconds from creation to detonation; the field is static and public, so changing it affects
    * every bomb.
    */
   public static float FALL_TIME = 3.0f;
   
   public FallingBomb(GameContext gameContext,Point target) 
   {
      // Create body
      this.gameContext = gameContext;
      this.timeCreated = gameContext.game.getTimer().now();
      // This body is not added to the map here; it gives the sound source and the later explosion
      // their position.
      body = new Body(this,Material.ITEM);
      body.setPosition(target);
      
      // Sounds
      soundSource = new SoundSource(gameContext.gameView, body);
      soundFallingBomb = new SoundClip("bomb.wav", SoundGroup.of(gameContext, this) , SoundPriority.NORMAL, false);
      soundFallingBomb.position(soundSource);
      soundFallingBomb.play();
      
      // Add to game
      gameContext.game.addActor(this);
   }

   @Override
   public void render()
   {
      soundSource.update();
   }

   @Override
   public void destroy() 
   {
   }

   @Override
   public Body getBody() 
   {
      return (body);
   }

   @Override
   public Energy getEnergy() 
   {
      return (EnergyInfinite.getInstance());
   }

   @Override
   public SoundSource getSoundSource() 
   {
      return (this.soundSource);
   }

   @Override
   public void link(HashMap<Integer, Actor> objects) {
      
   }

   @Override
   public float think() 
   {
      // Bomb explodes after a while
      if (gameContext.game.getTimer().now()-timeCreated>=FallingBomb.FALL_TIME)
      {
         new Explosion(gameContext,body.getPosition(),new ExplosionTypeGrenade());
         gameContext.game.removeActor(this);
      }
      return 0;
   }

}
