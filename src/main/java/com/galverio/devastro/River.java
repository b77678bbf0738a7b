/*
 * Models a river as a path of marks and gives the current at any point. link resolves the stored
 * ids into the first mark and the two areas. On its first think, the river walks the marks through
 * getNext and turns each consecutive pair into a segment, stopping at the end of the chain or on
 * returning to the first mark. getStreamVector adds a vector for every segment within half of
 * WIDTH of the point, pointing from the begin mark toward the end mark. Each vector is strongest
 * on the line and fades linearly toward MIN_SPEED at the edge.
 */
package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;

public class River implements Actor
{
  private static float WIDTH = 200;
  private static float MIN_SPEED = 0;
  private static float MAX_SPEED = 50;
  private Body body;
  private int linkMarkId;
  private int linkScrapAreaId;
  private int linkRespawnAreaId;
  private RiverArea linkScrapArea;
  private RiverArea linkRespawnArea;
  private RiverMark linkMark;
  private ArrayList<RiverSegment> segments = new ArrayList<RiverSegment>();

  public River( GameContext gameContext, HashMap<String, PropertyValue> properties )
  {
    float x = properties.get( "x" ).toFloat();
    float y = properties.get( "y" ).toFloat();

    linkMarkId = properties.get( "linkMark" ).toInt();
    linkScrapAreaId = properties.get( "linkScrapArea" ).toInt();
    linkRespawnAreaId = properties.get( "linkRespawnArea" ).toInt();

    // Geometry (none)
    body = new Body( this, Material.BARRIER );
    body.setPosition( x, y );

    // Register at the engine
    gameContext.game.addActor( this );
  }

  public Vector2d getStreamVector( Point point )
  {
    // Starts at zero, so a point away from every segment, or a query made before the segments are
    // built, gets no current. Where segments overlap near a bend, their vectors add up.
    Vector2d stream = new Vector2d( 0, 0 );

    for ( RiverSegment segment : segments )
    {
      Point begin = segment.begin.getBody().getPosition();
      Point end = segment.end.getBody().getPosition();
      Point closest = Geometry.closestPointOnLine( point, begin, end );
      float distance = Geometry.distance( point, closest );

      if ( distance < WIDTH / 2 )
      {
        Vector2d d = new Vector2d( end.x - begin.x, end.y - begin.y );
        d.normalize();
        float speed;

        if ( distance == 0 )
        {
          // Point is right on the segment: full speed
          speed = MAX_SPEED;
        }
        else
        {
          // Example with WIDTH 200 and speeds 0 to 50: distance 50 gives (1 - 50/100) * 50 + 0 =
          // 25, and distance 99 gives about 0.5.
          speed = (1.0f - distance / (WIDTH / 2)) * (MAX_SPEED - MIN_SPEED) + MIN_SPEED;
        }

        d.multiply( speed );
        stream.add( d );
      }
    }

    return stream;
  }

  public void render()
  {
  }

  public Energy getEnergy()
  {
    return EnergyInfinite.getInstance();
  }

  /**
   * Segments are built on the first think only; returning THINK_NEVER stops any further thinks.
   */
  public float think()
  {
    linkSegments();
    return Game.THINK_NEVER;
  }

  public void destroy()
  {
  }

  public void link( HashMap<Integer, Actor> objects )
  {
    linkMark = ( RiverMark ) Link.assign( objects, linkMarkId, RiverMark.class );
    linkScrapArea = ( RiverArea ) Link.assign( objects, linkScrapAreaId, RiverArea.class );
    linkRespawnArea = ( RiverArea ) Link.assign( objects, linkRespawnAreaId, RiverArea.class );
  }

  private void linkSegments()
  {
    // Starts from the mark set in link; with no linked mark the loop does not run and the river
    // keeps no segments.
    RiverMark mark = linkMark;

    while ( mark != null )
    {
      RiverMark next = mark.getNext();

      if ( next != null )
      {
        segments.add( new RiverSegment( mark, next ) );
      }

      mark = next;

      // Comparing with the first mark stops a closed loop right after the segment that joins back
      // to the start.
      if ( mark == linkMark )
      {
        break;
      }
    }
  }

  public Body getBody()
  {
    return body;
  }

  public SoundSource getSoundSource()
  {
    return null;
  }

  public RiverArea getRespawnArea()
  {
    return linkRespawnArea;
  }

  public RiverArea getScrapArea()
  {
    return linkScrapArea;
  }
}
