/*
 * Keeps a position and goal but never moves: move() returns the whole timeDelta, a non-negative
 * value that PathFindingAgentDirect reads as goal reached, and the reported speed is always 0.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

// Motion model that does not cause any movement
// regardless of MotionModel.move(float timeDelta) invokations.

public class MotionModelStatic implements MotionModel {
  private Point position = new Point();
  private Point goal = new Point();

  @Override
  public Point getPosition() {
    return position;
  }

  @Override
  public void setPosition(Point position) {
    this.position.x = position.x;
    this.position.y = position.y;
  }

  @Override
  public void setPosition(float x, float y) {
    this.position.x = x;
    this.position.y = y;
  }

  @Override
  public float move(float timeDelta) {
    return timeDelta;
  }

  @Override
  public Point getGoal() {
    return goal;
  }

  @Override
  public void setGoal(Point goal) {
    this.goal.x = goal.x;
    this.goal.y = goal.y;
  }

  @Override
  public void setGoalDirect(Point goal) {
    this.goal.x = goal.x;
    this.goal.y = goal.y;
  }

  @Override
  public void stop() {
  }

  @Override
  public Point test(float timeDelta) {
    // Returns the live position rather than a copy, because moving never changes it.
    return position;
  }

  @Override
  public void setSpeed(float speed) {
  }

  @Override
  public float getSpeed() {
    return 0;
  }
}
