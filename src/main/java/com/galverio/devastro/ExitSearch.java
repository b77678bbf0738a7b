package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;

public class ExitSearch 
{
   /**
    * Tries each direction in Direction's declaration order and stops at the first spot one step
    * from center where the body is not blocked. The result keeps the last direction tried even
    * when found is false.
    */
   public static ExitSearchResult findExitPosition(Point center,float stepDistance, Teleportable teleportable)
   {
      // Prepare result variable
      ExitSearchResult result = new ExitSearchResult();
      
      // Try each direction
      for (Direction testDirection: Direction.values())
      {
         // No direction? Continue to next.
         if (testDirection.equals(Direction.NONE))
            continue;
         
         // Set test direction vector
         result.direction = testDirection.toVector();
         // Normalizing first makes every candidate exactly stepDistance away, so diagonals are not
         // farther out than straight directions.
         result.direction.normalize();
         result.direction.multiply(stepDistance);
         
         // Set starting position
         result.position = new Point(center.x + result.direction.x, center.y + result.direction.y);
         
         // Is there an obstacle from the current position?
         if (!teleportable.getMapBlockingCheck().isBodyBlocked(result.position, teleportable.getBody()))
         {
            result.found = true;
            Log.debug("Exit direction: "+testDirection);
            break;
         }
      }
      
      // Done
      if (!result.found)
         Log.debug("Exit direction: NOT FOUND!");
      // Callers must check found before using position or direction.
      return result;
   }
}
