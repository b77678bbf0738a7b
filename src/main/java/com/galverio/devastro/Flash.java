package com.galverio.devastro;

import com.galverio.engine.Realtime;

import java.util.HashMap;

/**
 * A screen overlay timed with real time rather than game time, so it keeps running while the game
 * timer is paused.
 */
public class Flash implements Actor
{
   private GameContext gameContext;
   private Sprite spriteFlash;
   private FrameSequence sequence;
   private float timeCreated;
   private float duration;
   
   // Constructor
   public Flash(GameContext gameContext,FlashType type,float opacity)
   {
      // Store context
      this.gameContext = gameContext;
      
      // Create sprite
      SpriteDefinition spriteDefinition = SpriteLoader.getSprite(type.spriteName);
      spriteFlash = new Sprite(spriteDefinition);
      spriteFlash.setLayer(Layer.FLASH);
      spriteFlash.setOpacity(opacity);
      
      // Get sequence
      sequence = FrameSequenceLoader.getSequence(type.sequenceName);
      
      // Store duration
      duration = type.duration;
      
      // Save time created
      timeCreated = Realtime.instance.now();
      
      // Insert into game engine
      gameContext.game.addActor(this);
   }
   
   @Override
   public void render()
   {
      // Get current time
      float now = Realtime.instance.now();
      
      // Render flash if it didn't time out
      if (timeCreated+duration>now)
      {
         // Get current frame
         int frame = sequence.getCurrentFrame(now-timeCreated);
      
         // Render sprite
         spriteFlash.setCurrentFrame(frame);
         Renderer.drawSprite(spriteFlash);
      }
   }
   
   @Override
   public float think()
   {
      // If duration is over, remove from game engine
      float now = Realtime.instance.now();
      // Returns the time left, which is zero or negative once the flash has been removed.
      float timeToLive = (timeCreated+duration)-now;
      if (timeToLive<=0)
         gameContext.game.removeActor(this);
      return (timeToLive);
   }
   
   @Override
   public void destroy()
   {
   }

   @Override
   public Body getBody()
   {
      // Has no body or sound, so callers must handle null for both.
      return (null);
   }

   @Override
   public Energy getEnergy()
   {
      return (EnergyInfinite.getInstance());
   }

   @Override
   public SoundSource getSoundSource()
   {
      return (null);
   }

   @Override
   public void link(HashMap<Integer, Actor> objects)
   {
   }
}
