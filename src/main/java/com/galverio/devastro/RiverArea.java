/*
 * Passive rectangular actor used for the river's scrap and respawn areas: its body is a box of the
 * given width and height at (x, y) with Material.NONE. It registers itself with the game when
 * constructed, never thinks, draws nothing and links to nothing.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class RiverArea implements Actor
{
  protected float gameTime;
  protected GameContext gameContext;
  protected Body body;

  public RiverArea( GameContext context, HashMap<String, PropertyValue> properties )
  {
    gameContext = context;

    // Each of x, y, width and height must be present in properties, because the looked-up value is
    // used directly.
    float x = properties.get( "x" ).toFloat();
    float y = properties.get( "y" ).toFloat();
    float width = properties.get( "width" ).toFloat();
    float height = properties.get( "height" ).toFloat();

    // Geometry
    body = new Body( this, Material.NONE );
    body.setPosition( x, y );
    body.addBox( 0, 0, width, height );
    
    // Register at the engine
    gameContext.game.addActor( this );
  }

  public Energy getEnergy()
  {
    return EnergyInfinite.getInstance();
  }

  public Body getBody()
  {
    return body;
  }

  public SoundSource getSoundSource()
  {
    return null;
  }

  /**
   * Returns THINK_NEVER like the other passive actors in this package.
   */
  public float think()
  {
    return Game.THINK_NEVER;
  }

  public void destroy()
  {
  }

  public void link( HashMap<Integer, Actor> objects )
  {
  }

  public void render()
  {
  }
}
