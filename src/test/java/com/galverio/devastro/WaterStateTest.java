/*
 * Moves a bare RECRUIT body into level2's water, onto land and back into water, calling
 * WaterState.update at each stop, and checks that timeEnterWater holds the time of the latest
 * entry, not the first.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Point;

import org.junit.jupiter.api.Test;

public class WaterStateTest {
	/** A point of level2 in water, or on dry land. */
	private static Point find(GameContext context, boolean water) {
		// Scans a 20-unit grid from (10,10) to below 2000 on each axis. A dry point must have no
		// body at all on the map, not just no water, and null comes back when no point matches.
		for (float y = 10; y < 2000; y += 20) {
			for (float x = 10; x < 2000; x += 20) {
				Point point = new Point(x, y);
				boolean wet = context.game.getMap().getAt(point).stream()
						.anyMatch(body -> body.getMaterial() == Material.WATER_DEEP || body.getMaterial() == Material.WATER_SHALLOW);
				if (wet == water && (wet || context.game.getMap().getAt(point).isEmpty())) {
					return point;
				}
			}
		}
		return null;
	}

	@Test
	void enteringWaterAgainTakesTheNewEntryTime() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level2");
		Body body = new Body(null, Material.RECRUIT);
		WaterState waterState = new WaterState(context, body);
		Point water = find(context, true);
		Point land = find(context, false);

		body.setPosition(water);
		waterState.update();
		body.setPosition(land);
		GameFixture.play(context, 10);
		waterState.update();
		body.setPosition(water);
		GameFixture.play(context, 10);
		waterState.update();
		// Ten frames pass between the entries, so the first entry time cannot equal now().
		assertEquals(context.game.getTimer().now(), waterState.timeEnterWater);
		context.destroy();
	}
}
