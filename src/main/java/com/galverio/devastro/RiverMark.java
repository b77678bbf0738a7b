/*
 * One point on a river's path, placed at (x, y) with a MARK body and holding the id of the next
 * mark. link turns that id into the reference that River follows through getNext.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class RiverMark implements Actor
{
  private Body body;
  private int linkNextId;
  private RiverMark linkNext;

  public RiverMark( GameContext gameContext, HashMap<String, PropertyValue> properties )
  {
    float x = properties.get( "x" ).toFloat();
    float y = properties.get( "y" ).toFloat();

    // Geometry (none)
    body = new Body( this, Material.MARK );
    body.setPosition( x, y );

    linkNextId = properties.get( "linkNext" ).toInt();

    // Register at the engine
    gameContext.game.addActor( this );
  }

  public void render()
  {
  }

  public RiverMark getNext()
  {
    // Null until link has run; River treats null as the end of the chain.
    return linkNext;
  }

  public float think()
  {
    return Game.THINK_NEVER;
  }

  public void destroy()
  {
  }

  public Energy getEnergy()
  {
    return EnergyInfinite.getInstance();
  }

  public Body getBody()
  {
    return body;
  }

  public void link( HashMap<Integer, Actor> objects )
  {
    linkNext = ( RiverMark ) Link.assign( objects, linkNextId, RiverMark.class );
  }

  public SoundSource getSoundSource()
  {
    return null;
  }
}
