package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * A game without a level for the enemy tests: buildings, path marks and recruits placed by hand,
 * linked as the level loader links them, and frames run by ticking the game's clock.
 */
final class EnemyFixture {
	final GameContext context = new GameContext();
	final HashMap<Integer, Actor> objects = new HashMap<Integer, Actor>();

	EnemyFixture() {
		// The window and subsystems are opened once per run; later fixtures reuse them.
		GameFixture.open();
		context.game = new Game();
		context.gameView = new GameViewDemo(context.game);
		context.playStatistics = new PlayStatistics();
		// A 1000 by 1000 map holds the positions placed by hand.
		context.game.getMap().setSize(1000, 1000);
	}

	/** A wall of building material, owned by a mark as map lookups want an owner. */
	void building(float x, float y, float width, float height) {
		Body body = new Body(new Mark(context, GameFixture.properties("x", x, "y", y)), Material.BUILDING);
		body.addBox(x, y, width, height);
		context.game.getMap().addStatic(body);
	}

	LinkedMark mark(int id, float x, float y, int next) {
		LinkedMark mark = new LinkedMark(context, GameFixture.properties("x", x, "y", y, "linkNext", next));
		// Registered under its id so link() can resolve other marks' linkNext to it.
		objects.put(id, mark);
		return mark;
	}

	Recruit recruit(float x, float y) {
		// The recruit is not put in objects; pass it to link() to have it linked.
		return new Recruit(context, new Point(x, y), 1, new RecruitIdentity("Test", RecruitRank.PRIVATE), false);
	}

	void link(Actor... actors) {
		// Registered objects are linked first, then the extra actors, all against the same id map.
		for (Actor actor : objects.values()) {
			actor.link(objects);
		}
		for (Actor actor : actors) {
			actor.link(objects);
		}
	}

	/**
	 * Makes every Random.nextFloat() return the given roll; null gives the shared random numbers
	 * back.
	 */
	static void roll(Float value) throws Exception {
		Field field = Random.class.getDeclaredField("random");
		field.setAccessible(true);
		// Only nextFloat is overridden; other calls still use a fresh java.util.Random. Null
		// restores an unseeded one.
		field.set(null, value == null ? new java.util.Random() : new java.util.Random() {
			@Override
			public float nextFloat() {
				return value;
			}
		});
	}

	boolean any(Class<?> actorClass) {
		return context.game.getActors().stream().anyMatch(actorClass::isInstance);
	}

	/** Runs the given actor for the given number of frames. */
	void run(Actor actor, int frames) {
		for (int i = 0; i < frames; i++) {
			// The clock ticks before think(), so the actor sees time move each frame.
			context.game.getTimer().tick();
			actor.think();
		}
	}
}
