package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Simple modification of the default agent that slides along obstacles.
 * It first tries to move straight towards its goal. If this is blocked, it
 * tries only changing X (keeping the current Y), and if that is blocked too,
 * only changing Y (keeping the current X).
 */

public class PathFindingAgentSliding implements PathFindingAgent {
  /**
   * The final goal is kept here, while the motion model's goal may be a temporary sliding goal.
   */
  private Point goal = new Point();
  private Body body;
  private MapBlockingCheck mapBlockingCheck;
  private PathFindingAgentState state;

  public PathFindingAgentSliding(Body body, MapBlockingCheck mapBlockingCheck) {
    this.body = body;
    this.mapBlockingCheck = mapBlockingCheck;
    stop();
  }

  public Point getGoal() {
    return goal;
  }

  public PathFindingAgentState getState() {
    return state;
  }

  public void setGoal(Point goal) {
    this.goal.x = goal.x;
    this.goal.y = goal.y;
    state = PathFindingAgentState.APPROACHING;
  }

  public void stop() {
    // The goal is copied and not shared, so later body moves do not change it.
    setGoal(body.getPosition());
    state = PathFindingAgentState.REACHED;
  }

  public void move(float timeDelta) {
    switch (state) {
    case APPROACHING:
      if (setTemporaryGoal(timeDelta)) {
        float moveResult = body.getMotionModel().move(timeDelta);
        // The goal counts as reached only when the model was heading for the final goal, not a
        // sliding goal.
        if (moveResult >= 0 && body.getMotionModel().getGoal().equals(goal)) {
          state = PathFindingAgentState.REACHED;
        }
      } else {
        state = PathFindingAgentState.UNREACHABLE;
        body.getMotionModel().stop();
      }
      break;
    }
  }

  /**
   * Tries straight, then X only, then Y only; it leaves the motion model's goal set to the first
   * path that is not blocked.
   */
  private boolean setTemporaryGoal(float timeDelta) {
    body.getMotionModel().setGoalDirect(goal);
    Point straightTest = body.getMotionModel().test(timeDelta);
    if (mapBlockingCheck.isBodyBlocked(straightTest, body)) {
      Point horizontalGoal = new Point(goal.x, body.getPosition().y);
      body.getMotionModel().setGoalDirect(horizontalGoal);
      Point horizontalTest = body.getMotionModel().test(timeDelta);
      if (mapBlockingCheck.isBodyBlocked(horizontalTest, body)) {
        Point verticalGoal = new Point(body.getPosition().x, goal.y);
        body.getMotionModel().setGoalDirect(verticalGoal);
        Point verticalTest = body.getMotionModel().test(timeDelta);
        if (mapBlockingCheck.isBodyBlocked(verticalTest, body)) {
          // All three paths are blocked, so the agent gives up.
          return false;
        }
      }
    }
    return true;
  }
}
