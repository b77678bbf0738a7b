package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A recruit carrying level2's battery.
 */
public class RecruitTest {
	/**
	 * Counts the PickupPortable actors present in the game.
	 */
	private static long batteries(GameContext context) {
		return context.game.getActors().stream().filter(actor -> actor instanceof PickupPortable).count();
	}

	@Test
	void droppingOrDyingLeavesNothingCarried() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level2");
		PickupPortable battery = (PickupPortable) context.game.getActors().stream()
				.filter(actor -> actor instanceof PickupPortable).findFirst().get();
		List<Recruit> recruits = context.game.getTeamList().getRecruits();
		Recruit first = recruits.get(0);
		Recruit second = recruits.get(1);

		// Dropped by name, as a vehicle's battery slot takes it.
		assertTrue(first.carry(battery));
		assertTrue(first.drop("PickupPortableBattery", false));
		assertFalse(first.carrying("PickupPortableBattery"));

		// Dropped at a zone that takes any item: the carried item is put back on the map.
		long before = batteries(context);
		assertTrue(first.carry(battery));
		// A null name with true stands for a zone that takes any item.
		assertTrue(first.drop(null, true));
		assertFalse(first.carrying("PickupPortableBattery"));
		// The map has one more battery actor than while the battery was carried.
		assertEquals(before + 1, batteries(context));

		// Dropped on death.
		assertTrue(second.carry(battery));
		// Damage, then two frames for the death to be handled and the item dropped.
		second.getEnergy().damage(2f);
		GameFixture.play(context, 2);
		assertFalse(second.carrying("PickupPortableBattery"));
		context.destroy();
	}
}
