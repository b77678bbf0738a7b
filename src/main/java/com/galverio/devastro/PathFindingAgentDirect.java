/*
 * Moves a body straight at its motion model's goal and tracks whether it arrived: each move()
 * while APPROACHING tests the next step, marks UNREACHABLE and stops the model if the map blocks
 * it, otherwise moves and marks REACHED when the model reports a non-negative result. In any other
 * state move() does nothing until setGoal() is called.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class PathFindingAgentDirect implements PathFindingAgent {
  private Body body;
  private MapBlockingCheck mapBlockingCheck;
  private PathFindingAgentState state = PathFindingAgentState.REACHED;

  public PathFindingAgentDirect(Body body, MapBlockingCheck mapBlockingCheck) {
    this.body = body;
    this.mapBlockingCheck = mapBlockingCheck;
    // Starts REACHED with the goal set at the current position.
    stop();
  }

  public Point getGoal() {
    return body.getMotionModel().getGoal();
  }

  public PathFindingAgentState getState() {
    return state;
  }

  public void setGoal(Point goal) {
    body.getMotionModel().setGoal(goal);
    state = PathFindingAgentState.APPROACHING;
  }

  public void stop() {
    body.getMotionModel().stop();
    state = PathFindingAgentState.REACHED;
  }

  public void move(float timeDelta) {
    switch (state) {
    case APPROACHING:
      Point newPosition = body.getMotionModel().test(timeDelta);
      if (!mapBlockingCheck.isBodyBlocked(newPosition, body)) {
        float moveResult = body.getMotionModel().move(timeDelta);
        if (moveResult >= 0) {
          state = PathFindingAgentState.REACHED;
        } else {
          body.setPosition(newPosition);
        }
      } else {
        state = PathFindingAgentState.UNREACHABLE;
        body.getMotionModel().stop();
      }
      break;
    }
  }
}
