package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Point;

import org.junit.jupiter.api.Test;

public class AmbientSoundTest {

	/**
	 * A cutscene's sound, given a position and no source actor, is heard from that position (as
	 * the camera sees it), not from the screen centre.
	 */
	@Test
	void soundWithoutSourceStaysAtItsPosition() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level1");
		try {
			AmbientSound sound = new AmbientSound(context, 1030f, 460f, "bulb-beep.wav", false, null, null);
			Point expected = context.gameView.getCurrentCamera().gameToScreenCenter(new Point(1030f, 460f));
			// An exact float comparison: both values come from the same camera conversion of the
			// same point.
			assertEquals(expected.x, sound.getSoundSource().x());
			assertEquals(expected.y, sound.getSoundSource().y());
		} finally {
			// The level is destroyed even when an assertion fails, so it does not stay open for
			// later tests.
			context.destroy();
		}
	}
}
