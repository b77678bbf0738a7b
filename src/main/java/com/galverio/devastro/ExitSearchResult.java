/*
 * Holds an exit search outcome: the success flag, the chosen position and the direction scaled by
 * the step distance.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

public class ExitSearchResult 
{
   public boolean found;
   public Point position;
   public Vector2d direction;
}
