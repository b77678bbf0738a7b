/*
 * Checks that once the controlled recruit's energy is brought to exactly zero, running the level
 * frame by frame hands control to a different recruit who still has energy.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class GameViewNormalTest {
	@Test
	void aPlayerKilledToExactlyZeroEnergyIsReplaced() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level1");
		GameFixture.play(context, 1);
		Controllable dead = context.gameView.getController().getPlayer();
		// Damage equal to the current energy leaves exactly zero, not below it, which is the
		// boundary case under test.
		dead.getEnergy().damage(dead.getEnergy().get());

		// 2.6 s pass before another recruit is picked.
		GameFixture.play(context, 240);
		Controllable player = context.gameView.getController().getPlayer();
		assertNotSame(dead, player);
		assertTrue(player.getEnergy().get() > 0);
		context.destroy();
	}
}
