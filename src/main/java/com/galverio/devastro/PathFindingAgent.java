package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Advanced motion model keeping track of its goal. Moves the body to its
 * current goal in a safe manner, when possible. Stops the body immediately
 * when encounters an obstacle.
 */

public interface PathFindingAgent {
  /**
   * Agents start at REACHED, go to APPROACHING on setGoal, and end at REACHED or UNREACHABLE.
   */
  PathFindingAgentState getState();

  void setGoal(Point goal);

  Point getGoal();

  void stop();

  void move(float timeDelta);
}
