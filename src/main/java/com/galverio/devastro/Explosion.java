/*
 * Runs one explosion as a game actor. The constructor reads an ExplosionType's radius, damage,
 * duration, frame, sound and debris count. It plays the sound, shakes the camera and spawns a
 * flash, both scaled by screen distance, creates the debris, and registers itself and its body.
 * think applies area damage and black smoke once after a short random delay. On expiry it removes
 * the actor and spawns bubbles in deep water, while render draws the sprite with a brief growth
 * and a fade-out.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Sound;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

public class Explosion implements Actor 
{
   private Sprite spriteExplosion;
   private Body body;
   private SoundSource soundSource;
   private GameContext gameContext;
   private Sound soundExplosion;
   private float radius;
   private float damage;
   /**
    * Game timer time at construction; think and render measure the explosion's age from it.
    */
   private float timeCreated;
   private float duration;
   private float fadeOutInterval;
   /**
    * Seconds after creation at which damage and smoke fire; damageDone keeps them from firing a
    * second time.
    */
   private float damageDelay;
   private boolean damageDone;
   
   /**
    * Screen-distance limits beyond which no shake or flash happens; both effects fall linearly to
    * zero at this distance.
    */
   private final static int MAX_SHAKE_DISTANCE = 1400;
   private final static int MAX_FLASH_DISTANCE = 1400;
   
   // Constructor
   public Explosion(GameContext gameContext,Point position, ExplosionType type)
   {
      // Pre-initialize
      damageDelay = 0.2f + Random.nextFloat()/8.0f;
      fadeOutInterval = 0.05f + Random.nextFloat() * 0.1f;
      
      // Initialize
      radius = type.radius;
      duration = type.duration;
      damage = type.damage;
      
      // Create body
      body = new Body(this,Material.NONE);
      body.setPosition(position);
      // The box side is twice the type radius, for example 260 for a building's radius of 130.
      body.addBox(type.radius*2,type.radius*2);

      // Store context
      this.gameContext = gameContext;
      
      // Damage not inflicted yet
      damageDone = false;
      
      // Set creation time
      timeCreated = gameContext.game.getTimer().now();
      
      // Create sprite for explosion
      SpriteDefinition spriteDefinition = SpriteLoader.getSprite("explosion");
      spriteExplosion = new Sprite(spriteDefinition);
      spriteExplosion.setCurrentFrame(type.explosionFrame);
      spriteExplosion.setLayer(Layer.EXPLOSION);
      
      // Create sound object
      soundSource = new SoundSource(gameContext.gameView,body);
      
      // Play explosion sound
      soundExplosion = type.soundBank.random();
      // A sound bank may yield no sound, in which case nothing plays and destroy skips pausing.
      if (soundExplosion!=null)
      {
         soundExplosion.position(soundSource);
         soundExplosion.play();
      }
      
      // Shake camera and make a flash
      Camera currentCamera = gameContext.gameView.getCurrentCamera();
      // The distance between the camera's gameToScreenCenter result for this position and the
      // point (0,0) sets both the shake and flash strength.
      float distanceFromCamera = Geometry.distance(currentCamera.gameToScreenCenter(body.getPosition()), new Point(0,0));
      shakeCamera(currentCamera,distanceFromCamera);
      makeFlash(distanceFromCamera);
      
      // Create debris
      for (int i=0;i<type.debrisCount;i++)      
         new Debris(gameContext,body.getPosition(),type.createDebrisType(gameContext.game.getMap(), body.getPosition()));
      
      // Add to game
      gameContext.game.addActor(this);
      gameContext.game.getMap().add(body);
   }
   
   private void shakeCamera(Camera currentCamera,float distanceFromCamera)
   {
      // Example: at distance 350 the magnitude is 1 - 350/1400 = 0.75, and at 1400 or more there
      // is no shake; the zero case gives the same 1 the formula would.
      if (distanceFromCamera<MAX_SHAKE_DISTANCE)
      {
         float magnitude=0;
         if (distanceFromCamera==0)
            magnitude = 1;
         else
            magnitude = 1.0f - distanceFromCamera/MAX_SHAKE_DISTANCE;
         float frequency = 100.0f;
         currentCamera.shake(magnitude,frequency,1.0f);
      }
   }
   
   private void makeFlash(float distanceFromCamera)
   {
      // Opacity uses the same linear falloff, so a distance of 700 gives a flash at 0.5 opacity.
      if (distanceFromCamera<MAX_FLASH_DISTANCE)
      {
         float opacity=0;
         if (distanceFromCamera==0)
            opacity = 1;
         else
            opacity = 1.0f - distanceFromCamera/MAX_FLASH_DISTANCE;
         new Flash(gameContext,FlashType.EXPLOSION,opacity);
      }
   }

   @Override
   public float think() 
   {
      // Get current time
      float now = gameContext.game.getTimer().now();
      
      // Damage not done? Create damage and releae smoke 
      if (!damageDone)
      {
         // Timeout for damage?
         if (now-timeCreated>damageDelay)
         {
            inflictDamage();
            releaseSmoke();
            damageDone = true;
         }
      }
      
      // Explosion finished?
      if (now-timeCreated>duration)
      {
         gameContext.game.removeActor(this);
         
         // Explosion finished in water?
         WaterCheckResult waterCheckResult = WaterCheck.inRadius(gameContext.game.getMap(), body.getPosition(),30.0f);
         switch (waterCheckResult) 
         {
            case DEEP:
               new BubbleGenerator(gameContext,body.getPosition(),0.07f,0.24f,5,30.0f);
         }
      }
      
      // Return time
      return Math.min(now-timeCreated-damageDelay, now-timeCreated-duration);
   }
   
   /**
    * Places one black smoke cloud 30 units from the centre along each Direction vector, drifting
    * along that same vector with a random scale, lifetime and speed.
    */
   private void releaseSmoke()
   {
      // Create a smoke cloud for each direction
      for (Direction direction : Direction.values())
      {
         // Offset position a bit
         Point position = new Point(body.getPosition());
         Vector2d directionVector = direction.toVector();
         directionVector.normalize();
         directionVector.multiply(30.0f);
         position.x+=directionVector.x;
         position.y+=directionVector.y;

         // Create smoke
         float scale = 1.0f+Random.nextFloat()/2.0f;
         float smokeDuration = 2.5f + Random.nextFloat();
         float smokeSpeed = 20.0f + 4.0f*Random.nextFloat();
         new Smoke(gameContext,SmokeType.BLACK,position,directionVector,scale,smokeDuration,smokeSpeed);
      }
   }
   
   /**
    * Every body the map reports within the radius has the full damage charged to its owner's
    * Energy, whatever its distance from the centre.
    */
   private void inflictDamage()
   {
      for (Body closeBody : gameContext.game.getMap().getInRadius(body.getPosition(), radius))
         closeBody.getOwner().getEnergy().damage(damage);
   }
   
   @Override
   public void render() 
   {
      // Render explosion sprite
      Camera currentCamera = gameContext.gameView.getCurrentCamera();
      Point positionOnScreen = currentCamera.gameToScreen(body.getPosition());
      soundSource.update();
      float age = gameContext.game.getTimer().now() - timeCreated;
      // Nothing is drawn after the duration, though the sound source keeps updating.
      if (age<duration)
      {
         // Explosion size
         if (age<0.1f)
            spriteExplosion.setScale(currentCamera.getZoom()*(1.0f+age*5.0f));
         else
            spriteExplosion.setScale(currentCamera.getZoom()*1.5f);
         
         // Fade out the explosion
         float opacity = Easing.easeOutLinear(age,fadeOutInterval,duration);
         spriteExplosion.setOpacity(opacity);
         spriteExplosion.setPosition(positionOnScreen);
         Renderer.drawSprite(spriteExplosion);
      }
   }
   
   @Override
   public void destroy() 
   {
      // Pauses the explosion sound, if one was chosen, when the actor is destroyed.
      if (soundExplosion!=null)
         soundExplosion.pause();
   }

   @Override
   public Energy getEnergy() 
   {
      return (EnergyInfinite.getInstance());
   }

   @Override
   public Body getBody() 
   {
      return (body);
   }
   
   @Override
   public SoundSource getSoundSource() 
   {
      return (this.soundSource);
   }

   @Override
   public void link(HashMap<Integer, Actor> objects) 
   {
   }

}
