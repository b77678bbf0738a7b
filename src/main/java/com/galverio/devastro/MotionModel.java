package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * A contract for moving a position toward a goal at a settable speed, where test and move each
 * take a frame duration.
 */
public interface MotionModel
{
	void setGoal(Point goal);

	void setGoalDirect(Point goal);

	Point getGoal();

	Point getPosition();

	void setPosition(Point position);

	void setSpeed(float speed);

	float getSpeed();

	void setPosition(float x, float y);

	void stop();

	Point test(float frameDuration);

	float move(float frameDuration);
}
