/*
 * Each test loads a level through GameFixture, builds actors from property maps or finds them
 * among the level's actors, then advances frames with GameFixture.play. It checks the resulting
 * state or that GameFixture.errors stayed empty, and it destroys the context at the end.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Level objects in a loaded level (GameFixture), run frame by frame as GameHost runs a level:
 * buildings, laser turrets, the raft, triggers and board playback.
 */
public class LevelObjectsTest {

	@Test
	@SuppressWarnings("unchecked")
	void aBuildingPlacedWithNoEnergyLeavesOnlyItsWreck() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level1");
		// The "Hut-wreck" name is mapped to the Hut variant in the loader's private table so that
		// a wreck variant exists; since the loader is a shared instance, the finally block removes
		// it again.
		Field field = VariantLoader.class.getDeclaredField("variants");
		field.setAccessible(true);
		HashMap<String, Variant> variants = (HashMap<String, Variant>) field.get(VariantLoader.getInstance());
		variants.put("Hut-wreck", variants.get("Hut"));
		try {
			// With energy "0", the test expects a Barrier body within 10 units of the building's
			// position and no body owned by the building itself.
			Building building = new Building(context, GameFixture.properties("x", "700", "y", "300", "variant", "Hut", "energy", "0"));
			List<Body> bodies = context.game.getMap().getInRadius(building.getBody().getPosition(), 10);
			assertTrue(bodies.stream().anyMatch(body -> body.getOwner() instanceof Barrier));
			assertFalse(bodies.stream().anyMatch(body -> body.getOwner() == building));
		} finally {
			variants.remove("Hut-wreck");
			context.destroy();
		}
	}

	@Test
	void aTurretStopsItsBeamWhenThePartnerIsDestroyed() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level3");
		// level3's turret at (700, 600) beams to the one at (700, 850).
		LaserTurret partner = (LaserTurret) context.game.getActors().stream()
				.filter(actor -> actor instanceof LaserTurret && actor.getBody().getPosition().y == 850).findFirst().get();
		GameFixture.play(context, 1);
		// Zeroing the partner's energy and running one frame lets the level react to the
		// destruction before the recruit is placed in the beam.
		partner.getEnergy().set(0);
		GameFixture.play(context, 1);
		Recruit recruit = context.game.getTeamList().getRecruits().get(0);
		// (700, 725) lies midway between the turrets at y 600 and y 850, on the beam's line, so
		// unchanged energy after 5 frames shows the beam is off.
		recruit.getBody().setPosition(700, 725);
		float energy = recruit.getEnergy().get();
		GameFixture.play(context, 5);
		assertEquals(energy, recruit.getEnergy().get());
		context.destroy();
	}

	@Test
	void aRaftStoppedDeadAfterMovingFastCrashes() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level2");
		// level2's raft rests on land, away from the river's stream.
		Raft raft = (Raft) GameFixture.find(context, Raft.class);
		GameFixture.play(context, 1);
		Point position = raft.getBody().getPosition();
		float x = position.x;
		raft.getBody().setPosition(x + 2, position.y);
		// A push that cancels the raft's momentum exactly: its drive sums to zero.
		float momentum = (x + 2 - x) / context.game.getTimer().delta();
		raft.addForce(new Vector2d(-momentum * 8, 0));
		GameFixture.play(context, 1);
		// The crash path must complete without anything being logged as an error.
		assertEquals(List.of(), GameFixture.errors);
		context.destroy();
	}

	@Test
	void levelObjectsWithAMissingLinkOrPatternDoNothing() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level1");
		TriggerRunOverCount trigger = new TriggerRunOverCount(context, GameFixture.properties("linkVehicle", "900", "isObjective", "0",
				"objectiveText", "Run over", "runOverCount", "3", "linkTrigger", "0"));
		// An empty link map leaves vehicle 900 unresolved, so render and eval must cope with the
		// missing link, and the trigger stays false.
		trigger.link(new HashMap<Integer, Actor>());
		trigger.render();
		assertFalse(trigger.eval());

		Board board = new Board(context, GameFixture.properties("x", "300", "y", "300"));
		BoardPlaybackActor playback = new BoardPlaybackActor(context, GameFixture.properties("pattern", "dance 1", "linkTrigger", "0", "linkBoard", "901"));
		HashMap<Integer, Actor> links = new HashMap<Integer, Actor>();
		links.put(901, board);
		// Here the board link 901 does resolve, which leaves the pattern as the case under test
		// for these three frames.
		playback.link(links);
		GameFixture.play(context, 3);
		assertEquals(List.of(), GameFixture.errors);
		context.destroy();
	}
}
