/*
 * Links a robot to a two-mark path through EnemyFixture, runs 60 steps, and expects it to have
 * moved down toward the first mark at (300, 600) while keeping x at 300.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Point;

import org.junit.jupiter.api.Test;

public class RobotTest {

	@Test
	void aLinkedRobotWalksToItsMark() {
		EnemyFixture f = new EnemyFixture();
		Robot robot = new Robot(f.context, GameFixture.properties("x", 300, "y", 300, "linkPath", 1));
		f.mark(1, 300, 600, 2);
		f.mark(2, 600, 300, 0);
		f.link(robot);
		f.run(robot, 60);
		Point position = robot.getBody().getPosition();
		assertTrue(position.y > 310 && position.x == 300, position.x + ", " + position.y);
	}
}
