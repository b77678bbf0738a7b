/*
 * Moves a point toward a goal at a constant speed, with the goal starting at the initial position
 * so nothing moves until one is set. setGoal and setGoalDirect both just copy the coordinates.
 * move() advances the stored position and passes on Geometry.move's result, while test() runs the
 * same step on a copy to predict the next position.
 */
package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Point;

public class MotionModelLinear implements MotionModel {
  private Point position = new Point(0, 0);
  private Point goal = new Point(0, 0);
  private float speed;

  public MotionModelLinear(Point position, float speed) {
    this.speed = speed;
    this.position.x = position.x;
    this.position.y = position.y;
    this.goal.x = position.x;
    this.goal.y = position.y;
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
  public Point getPosition() {
    return position;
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
  public Point getGoal() {
    return goal;
  }

  @Override
  public void stop() {
    // Setting the goal to the current position makes later move() calls leave it in place.
    goal.x = position.x;
    goal.y = position.y;
  }

  @Override
  public float move(float timeDelta) {
    return Geometry.move(position, goal, speed, timeDelta);
  }

  @Override
  public Point test(float timeDelta) {
    Point test = new Point(position);
    Geometry.move(test, goal, speed, timeDelta);
    return test;
  }

  @Override
  public void setSpeed(float speed) {
    this.speed = speed;
  }

  @Override
  public float getSpeed() {
    return speed;
  }
}
