/*
 * Places a mark 60 units to the right of level1's first recruit and an impostor at that recruit's
 * position with trigger link 0. It links both through one actor map in which id 9001 is the mark,
 * runs 150 frames, and expects the impostor to stand at the mark's x within 1 unit.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Point;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class RecruitImpostorTest {
	@Test
	void withoutAStartTriggerWalksToTheFirstMark() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level1");
		Point start = context.game.getTeamList().getRecruits().get(0).getBody().getPosition();
		LinkedMark mark = new LinkedMark(context, GameFixture.properties("x", "" + (start.x + 60), "y", "" + start.y, "linkNext", "0"));
		RecruitImpostor impostor = new RecruitImpostor(context, GameFixture.properties("x", "" + start.x, "y", "" + start.y, "speed", "50",
				"linkPath", "9001", "linkTrigger", "0", "linkHideTrigger", "0", "cutsceneActorId", "0"));
		HashMap<Integer, Actor> actors = new HashMap<Integer, Actor>();
		actors.put(9001, mark);
		mark.link(actors);
		impostor.link(actors);

		GameFixture.play(context, 150);
		assertEquals(start.x + 60, impostor.getBody().getPosition().x, 1f);
		context.destroy();
	}
}
