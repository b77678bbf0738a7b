/*
 * Getting and setting a goal point, plus reading a reach distance.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public interface GoalSwitch
{
	void setGoal(Point goal);

	void setGoalDirect(Point goal);

	Point getGoal();

	float getReachDistance();
}
