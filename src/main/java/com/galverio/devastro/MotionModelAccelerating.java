/*
 * Moves a point toward a goal held in a GoalSwitch, raising speed by a fixed step per call up to a
 * cap and slowing near the goal. move() stores the new speed and advances the position, while
 * test() predicts the step on a copy without storing speed.
 */
package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Point;

// Mostly linear motion model that smoothly accelerates the object to 
// maximum velocity. When approaching the target point it
// smoothly decelerates.

public class MotionModelAccelerating implements MotionModel {
  private Point position = new Point(0, 0);
  private float maxSpeed;
  private float acceleration;
  /**
   * Speed chosen by the last move(); getSpeed() reports it and getAdjustedSpeed() ramps up or down
   * from it.
   */
  private float previousSpeed;
  private GoalSwitch goalSwitch;

  public MotionModelAccelerating(Point position, float maxSpeed, float acceleration, GoalSwitch goalSwitch) {
    this.maxSpeed = maxSpeed;
    this.position.x = position.x;
    this.position.y = position.y;
    this.goalSwitch = goalSwitch;
    this.acceleration = acceleration;
    // The starting goal equals the start point, so the model stays still until a goal is set.
    goalSwitch.setGoalDirect(position);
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
    goalSwitch.setGoal(goal);
  }

  @Override
  public void setGoalDirect(Point goal) {
    goalSwitch.setGoalDirect(goal);
  }

  @Override
  public Point getGoal() {
    return goalSwitch.getGoal();
  }

  @Override
  public void stop() {
    goalSwitch.setGoalDirect(position);
    previousSpeed = 0;
  }

  @Override
  public float getSpeed() {
    return previousSpeed;
  }

  private float getAdjustedSpeed() {
    float distance = Geometry.distance(position, goalSwitch.getGoal());
    // Within 100 units the target speed scales with distance, e.g. maxSpeed 200 at distance 50
    // gives 100; a rise is capped at acceleration but a drop is taken in full, so 120 falls
    // straight to 100.
    if (distance < 100) {
      float newSpeed = distance * maxSpeed / 100;
      float delta = Math.min(newSpeed - previousSpeed, acceleration);
      return previousSpeed + delta;
    } else {
      return Math.min(maxSpeed, previousSpeed + acceleration);
    }
  }

  @Override
  public float move(float timeDelta) {
    previousSpeed = getAdjustedSpeed();
    Point goal = goalSwitch.getGoal();

    // Will reach target inside this time delta
    float time = Geometry.move(position, goal, previousSpeed, timeDelta);
    if (time >= 0) {
      return time;
    }

    // We're close enough to the waypoint,
    //	technically, we can reach that target.
    float distanceFromGoal = Geometry.distance(position, goal);
    float goalReachDistance = goalSwitch.getReachDistance();
    // Inside the goal's reach distance the whole timeDelta is reported, so callers treat the goal
    // as reached.
    if (distanceFromGoal < goalReachDistance) {
      return timeDelta;
    }

    return -1;
  }

  @Override
  public Point test(float timeDelta) {
    Point test = new Point(position);
    Geometry.move(test, goalSwitch.getGoal(), getAdjustedSpeed(), timeDelta);
    return test;
  }

  public void setMaxSpeed(float maxSpeed) {
    this.maxSpeed = maxSpeed;
  }

  @Override
  public void setSpeed(float speed) {
  }
}
