/*
 * Loads a level with GameFixture, picks a vehicle by class, advances the game one frame at a time
 * with GameFixture.play, and asserts on vehicle state, positions and energy. The first test gets a
 * tank moving fast, drops a deep pool under it, and checks that a sheep set beside it loses no
 * energy. The second checks that a car taken off a raft stays where it was put while the raft is
 * pushed. Each test frees its level with context.destroy().
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

import org.junit.jupiter.api.Test;

/**
 * Vehicles in a loaded level (LevelObjectsTest's fixture): running over and riding rafts.
 */
public class VehicleTest {

	@Test
	void aTankStoppedByDeepWaterRunsNobodyOver() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level4");
		Vehicle tank = (Vehicle) GameFixture.find(context, Tank.class);
		GameFixture.play(context, 1);
		context.gameView.getController().goTo(tank.getBody().getPosition());
		// The 900-frame bound only caps the wait: if DRIVING is never reached, the loop ends and
		// the speed assertion below fails instead of the test hanging.
		for (int i = 0; i < 900 && tank.getState() != VehicleState.DRIVING; i++) {
			GameFixture.play(context, 1);
		}
		Point position = tank.getBody().getPosition();
		tank.goTo(new Point(position.x + 1000, position.y));
		// Up to 300 frames to pass speed 150, so the tank meets the pool while moving fast rather
		// than from a standstill.
		for (int i = 0; i < 300 && tank.speed <= 150; i++) {
			GameFixture.play(context, 1);
		}
		assertTrue(tank.speed > 150);
		// It drives into a deep pool: the squad gets out and the tank stands still.
		WaterDeep pool = new WaterDeep(context, new Point(tank.getBody().getPosition()));
		// An 8 by 8 deep-water box at the tank's own position, put on the map, so the very next
		// frame finds the tank in it.
		pool.getBody().addBox(8, 8);
		pool.addToMap();
		GameFixture.play(context, 1);
		assertEquals(VehicleState.LEAVING, tank.getState());
		Actor sheep = GameFixture.find(context, Sheep.class);
		// The sheep is placed 15 units along x from the tank, the direction it was driving; equal
		// energy after 3 frames and a run-over count of 0 show that the stopped tank hurts
		// nothing.
		sheep.getBody().setPosition(tank.getBody().getPosition().x + 15, tank.getBody().getPosition().y);
		float energy = sheep.getEnergy().get();
		GameFixture.play(context, 3);
		assertEquals(energy, sheep.getEnergy().get());
		assertEquals(0, tank.getNumActorsRunOver());
		context.destroy();
	}

	@Test
	void aCarMovedOffTheRaftIsNoLongerCarried() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level2");
		Vehicle car = (Vehicle) GameFixture.find(context, Car.class);
		Raft raft = (Raft) GameFixture.find(context, Raft.class);
		car.getBody().setPosition(new Point(raft.getBody().getPosition()));
		// Two frames with the car on the raft's position come before it is moved 200 units to the
		// raft's left, so the test covers a car that was on the raft and then left it.
		GameFixture.play(context, 2);
		Point land = new Point(raft.getBody().getPosition().x - 200, raft.getBody().getPosition().y);
		car.getBody().setPosition(new Point(land));
		GameFixture.play(context, 1);
		Point raftStart = new Point(raft.getBody().getPosition());
		// A force of (0, 800) on each of 30 frames; the raft must end up somewhere else while the
		// car's position still equals land exactly.
		for (int i = 0; i < 30; i++) {
			raft.addForce(new Vector2d(0, 800));
			GameFixture.play(context, 1);
		}
		assertNotEquals(raftStart, raft.getBody().getPosition());
		assertEquals(land, car.getBody().getPosition());
		context.destroy();
	}
}
