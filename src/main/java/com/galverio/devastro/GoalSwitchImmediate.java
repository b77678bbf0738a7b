/*
 * Copies the goal's coordinates into its own point, so setGoal and setGoalDirect behave the same,
 * and later changes to the caller's point have no effect. The reach distance is fixed at 3.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class GoalSwitchImmediate implements GoalSwitch
{
	private static float MIN_REACH_DISTANCE = 3;

	private Point goal = new Point(0, 0);

	@Override
	public Point getGoal()
	{
		return goal;
	}

	@Override
	public void setGoal(Point goal)
	{
		this.goal.x = goal.x;
		this.goal.y = goal.y;
	}

	@Override
	public float getReachDistance()
	{
		return MIN_REACH_DISTANCE;
	}

	@Override
	public void setGoalDirect(Point goal)
	{
		this.goal.x = goal.x;
		this.goal.y = goal.y;
	}
}
