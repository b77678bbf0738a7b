/*
 * Drifts a sprite along river currents and removes or respawns it on reaching a river's scrap
 * area. Either constructor sets a random scale and the respawn flag. initialize then loads the
 * variant's sprite, builds a body from its collision boxes and registers both the actor and the
 * body. link collects every River among the loaded actors. Each think first checks those rivers'
 * scrap areas and then moves the body by the summed stream vectors scaled by frame time, while
 * render draws the sprite at 0.8 opacity.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;

public class FloatingObject implements Actor
{
   private Body body;
   private GameContext gameContext;
   private Sprite sprite;
   private MotionTracker motionTracker;
   private ArrayList<River> rivers;
   private boolean respawn;
   private float scale;
   
   /**
    * Builds the object from map properties; the keys variant, x, y and respawn must all be
    * present, because each get result is used directly.
    */
   public FloatingObject(GameContext gameContext,HashMap<String,PropertyValue> properties)
   {
      // Initialize
      scale = 1.0f + Random.nextFloat()*2.0f;
      rivers = new ArrayList<River>();
      this.gameContext = gameContext;
      
      // Get properties for floating object
      String variantName = properties.get("variant").toString();
      float x = properties.get("x").toFloat();
      float y = properties.get("y").toFloat();
      
      // Respawn?
      respawn = properties.get("respawn").toBoolean();
      
      // Initialize floating object
      initialize(variantName, x, y);
   }
   
   /**
    * Same setup as the property constructor, with the values passed in directly.
    */
   public FloatingObject(GameContext gameContext,String variantName,float x,float y,boolean respawn)
   {
      // Initialize
      scale = 1.0f + Random.nextFloat()*2.0f;
      rivers = new ArrayList<River>();
      this.gameContext = gameContext;
      this.respawn = respawn;

      // Initialize floating object
      initialize(variantName, x, y);
   }
   
   /**
    * Shared setup for both constructors; gameContext must already be set, because this method
    * registers the actor and the body.
    */
   private void initialize(String variantName,float x,float y)
   {      
      // Get variant
      Variant variant = VariantLoader.getInstance().getVariant(variantName);
      
      // Load sprite(s)
      SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
      sprite = new Sprite(spriteDefinition);
      sprite.setLayer(Layer.FLOATING_OBJECT);
      sprite.setCurrentFrame(variant.spriteFrame);
      
      // Create body
      body = new Body(this,Material.FLOATING_OBJECT);
      body.setPosition(x,y);
      
      // Add collision boxes for the floating object
      for (Box box : sprite.getSprite().getBoxes(SpriteBoxType.COLLISION))
         body.addBox(box);
      
      // Create motion tracker
      motionTracker = new MotionTracker(body);
      
      // Add to game engine
      gameContext.game.addActor(this);
      gameContext.game.getMap().add(body);
   }

   @Override
   public void render()
   {
      // Render sprite
      Camera currentCamera = gameContext.gameView.getCurrentCamera();
      sprite.setPosition(currentCamera.gameToScreen(body.getPosition()));
      sprite.setScale(currentCamera.getZoom()*scale);
      sprite.setOpacity(0.8f);
      Renderer.drawSprite(sprite);
   }
   
   @Override
   public Energy getEnergy()
   {
      return (EnergyInfinite.getInstance());
   }
   
   @Override
   public float think()
   {
      // Get object position
      Point position = body.getPosition();
      
      // Check if scrap areas were hit
      if (checkScrapAreas(position))
         return 0;
      
      // Calculate river stream "force" on this position
      Vector2d stream = new Vector2d(0,0);
      // Until link has run, rivers is empty and the stream stays zero, so the object stays put.
      // Example: streams (10,0) and (0,5) at a delta of 0.02 move it by (0.2,0.1).
      for (River river : rivers)
      {
         stream.add(river.getStreamVector(position));
      }
      
      // Scale by frame time
      float timeDelta = gameContext.game.getTimer().delta();
      stream.multiply(timeDelta);
      
      // Update position
      motionTracker.savePosition();
      body.setPosition(position.x+stream.x, position.y+stream.y);
      motionTracker.update();
      
      return 0;
   }

   /**
    * Returns true at the first river whose scrap area contains the point, and think then skips
    * movement for that frame.
    */
   private boolean checkScrapAreas(Point position)
   {
      for (River river : rivers)
      {
         // In scrap area?
         RiverArea scrapArea = river.getScrapArea();
         if (scrapArea!=null)
         {
            if (BodyUtil.pointInBody(scrapArea.getBody(),position))
            {
               RiverArea respawnArea = river.getRespawnArea();
               // Without the respawn flag or a respawn area, the object is removed from both the
               // actor list and the map.
               if (respawn && respawnArea!=null)
                  respawn(respawnArea);
               else
                  disappear();
               return true;
            }
         }
      }
      return false;
   }
   
   private void disappear()
   {
      gameContext.game.removeActor(this);
      gameContext.game.getMap().remove(body);
   }
   
   /**
    * Moves the object to a random point in the first box of the respawn area's body, with the box
    * offsets taken relative to the body position. Example: an area at (100,50) with box x -20,
    * width 40 and nextFloat 0.5 gives x = 100 - 20 + 20 = 100.
    */
   private void respawn(RiverArea riverArea)
   {
      Point position = new Point(riverArea.getBody().getPosition());
      Box box = riverArea.getBody().getBoxes().get(0);
      position.x += box.x + Random.nextFloat()*box.width;
      position.y += box.y + Random.nextFloat()*box.height;
      body.setPosition(position);
   }
   
   @Override
   public void destroy()
   {
   }

   @Override
   public void link(HashMap<Integer, Actor> objects)
   {
      // Every River among the linked actors adds to this object's stream, wherever that river
      // lies.
      for (Actor actor : objects.values())
      {
         if (actor instanceof River)
            rivers.add((River)actor);
      }
   }

   @Override
   public Body getBody()
   {
      return (body);
   }

   @Override
   public SoundSource getSoundSource()
   {
      return (null);
   }
}
