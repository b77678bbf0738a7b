package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

// Determines movement direction of a given body
//	between subsequent calls to update() method.
// Usage is as follows:
//	1. First call update() to initialize tracker
//	2. Change body position, save position via savePosition()
//	3. Query direction, speed, etc.
//	4. Call update() to reset the state.

public class MotionTracker {
  private Point previousPosition;
  private Point savedPosition;
  private Body body;
  private Vector2d platformMotion = new Vector2d();

  public MotionTracker(Body body) {
    this.body = body;
    // Both points start at the body's position, so the vector and speed are zero until the body
    // moves.
    previousPosition = new Point(body.getPosition());
    savedPosition = new Point(body.getPosition());
  }

  public Direction getDirection() {
    return Direction.fromVector(getVector());
  }

  public Direction16 getDirection16() {
    return Direction16.fromVector(getVector());
  }

  public Point getPreviousPosition() {
    return previousPosition;
  }

  /**
   * The offset since the last update() includes any platform motion.
   */
  public Vector2d getVector() {
    return new Vector2d(
        body.getPosition().x - previousPosition.x,
        body.getPosition().y - previousPosition.y
    );
  }

  /**
   * Platform movement added since the last update is taken out, so riding a platform alone does
   * not count as moving.
   */
  public boolean moving() {
    Point previousPositionNoPlatforms = new Point(previousPosition);
    previousPositionNoPlatforms.x += platformMotion.x;
    previousPositionNoPlatforms.y += platformMotion.y;
    return !body.getPosition().equals(previousPositionNoPlatforms);
  }

  /**
   * The distance covered since the last update, including platform motion, and not divided by
   * time.
   */
  public float getSpeed() {
    return Geometry.distance(body.getPosition(), previousPosition);
  }

  /**
   * Adds up over several calls until update() clears it.
   */
  public void addPlatformMotion(Vector2d motion) {
    platformMotion.add(motion);
  }

  public void savePosition() {
    savedPosition.x = body.getPosition().x;
    savedPosition.y = body.getPosition().y;
  }

  public void update() {
    // The previous position becomes the last saved one, not the current position, so a move made
    // after savePosition is left out.
    previousPosition.x = savedPosition.x;
    previousPosition.y = savedPosition.y;
    platformMotion.x = 0;
    platformMotion.y = 0;
  }
}
