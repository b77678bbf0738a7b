/*
 * Smooths goal changes. setGoal moves only the target, and each tick() shifts the exposed point
 * toward it by speed times the time since the previous tick. setGoalDirect moves both points at
 * once.
 */
package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.Timer;

/**
 * A GoalSwitch that slides to reach the desired goal destination freely moving in 2d space.
 */
public class GoalSwitchSliding implements GoalSwitch {

    private Point goal;
    private Point slidingGoal;
    private float slidingSpeed;
    private Timer timer;
    private float lastUpdate;
    private float reachDistance;

    public GoalSwitchSliding(Timer timer, float reachDistance, float slidingSpeed) {
        goal = new Point(0.0f, 0.0f);
        slidingGoal = new Point(0.0f, 0.0f);

        this.timer = timer;
        this.reachDistance = reachDistance;
        this.slidingSpeed = slidingSpeed;
    }

    public Point getGoal() {
        // Returns the trailing point object itself, so later ticks keep changing what the caller
        // holds.
        return slidingGoal;
    }

    public void tick() {
        float currentTime = timer.now();
        // lastUpdate starts at 0, so the first tick only records the time and moves nothing.
        if (lastUpdate != 0.0f) {
            //move slidingGoal to goal at the given speed
            Geometry.move(slidingGoal, goal, slidingSpeed, currentTime - lastUpdate);
        }
        lastUpdate = currentTime;
    }

    public void setGoal(Point goal) {
        // Coordinates are copied, so the caller's Point is not kept.
        this.goal.x = goal.x;
        this.goal.y = goal.y;
    }

    public void setGoalDirect(Point goal) {
        this.goal.x = goal.x;
        this.goal.y = goal.y;
        this.slidingGoal.x = goal.x;
        this.slidingGoal.y = goal.y;
    }

    public float getReachDistance() {
        return reachDistance;
    }

}
