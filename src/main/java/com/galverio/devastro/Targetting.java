package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Point;

import java.util.HashSet;

/**
 * Nearest-target lookup shared by all callers; the static scratch set makes it non-reentrant and
 * not thread safe.
 */
public class Targetting {
  // Helper to avoid turrets and other objects from constantly instantiating a new list that scales with the number of target candidates.
  private static HashSet<Actor> actorsInRadius = new HashSet<>();

  public static Actor findNearestTarget(GameContext gameContext, Point position, float maxDistance, TargetFilter targetFilter) {
    // Get all targets on map within given radius of given position. May include items and stuff that is not a valid target.
    actorsInRadius.clear();
    // The set removes duplicate owners when one actor has several bodies in the radius.
    for (Body body : gameContext.game.getMap().getInRadius(position, maxDistance)) {
      actorsInRadius.add(body.getOwner());
    }
      
    // Get nearest valid target
    float nearestTargetDistanceSquared = 0.0f;
    Actor nearestTarget = null;
    for (Actor actor : actorsInRadius) {
      float distanceSquared = Geometry.distanceSquared(position, actor.getBody().getPosition());
      // The distance test runs before the filter, so the filter is only asked about actors nearer
      // than the current best; an empty area or a filter that rejects every actor gives null.
      if (nearestTargetDistanceSquared > distanceSquared || nearestTarget == null) {
        if (targetFilter.acceptTarget(actor)) {
          nearestTarget = actor;
          nearestTargetDistanceSquared = distanceSquared;
        } 
      }
    }
    return nearestTarget;
  }
}
