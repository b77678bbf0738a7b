/*
 * Waits for a linked trigger and, once the trigger evaluates true, damages every actor whose class
 * is in the enemy list, then removes itself. The trigger id is read from the "linkTrigger"
 * property at construction and resolved in link. Until link finds a Trigger under that id, think
 * returns Game.THINK_NEVER.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;
import java.util.Iterator;

public class KillAllEnemy implements Actor {
	private static float THINK_INTERVAL = 1.0f;
	private static float DAMAGE = 3.0f;
	private static Class<?>[] enemyClasses = new Class<?>[] {
		FurBall.class,
		Alien.class,
		Brain.class,
		Robot.class
	};
	private GameContext gameContext;
	private int linkTriggerId;
	private Trigger linkTrigger;
	
	public KillAllEnemy(GameContext context, HashMap<String, PropertyValue> properties) {
		gameContext = context;
		// The properties must contain "linkTrigger", because toInt is called on whatever
		// HashMap.get returns.
		linkTriggerId = properties.get("linkTrigger").toInt();
		gameContext.game.addActor(this);
	}

	public void render() {
	}

	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	public float think() {
		// Without a linked trigger this actor has nothing to wait for, so it needs no more thinking.
		if (linkTrigger != null) {
			if (gameContext.game.getTriggerEvaluator().eval(linkTrigger)) {
				// Walks all actors once and deals 3 damage a single time to each enemy found.
				Iterator<Actor> it = gameContext.game.getActors().iterator();
				while (it.hasNext()) {
					Actor actor = it.next();
					if (ActorClass.isInstance(actor, enemyClasses)) {
						actor.getEnergy().damage(DAMAGE);
					}
				}
				// Removing itself after this one sweep means the damage is dealt only once.
				gameContext.game.removeActor(this);
			}
			// Until the trigger fires, it is checked again every THINK_INTERVAL, which is 1.0.
			return THINK_INTERVAL;
		}
		return Game.THINK_NEVER;
	}

	public void destroy() {
	}

	public Body getBody() {
		return null;
	}
	
	public SoundSource getSoundSource() {
		return null;
	}

	public void link(HashMap<Integer, Actor> objects) {
		Object linkTriggerObject = objects.get(linkTriggerId);
		// An id with no object leaves linkTrigger null without a log entry, while an object of the
		// wrong type is logged.
		if (linkTriggerObject != null) {
			if (linkTriggerObject instanceof Trigger) {
				linkTrigger = (Trigger)linkTriggerObject;
			} else {
				Log.debug("KillAllEnemy is linked to an incorrect type (not a trigger).");
			}
		}
	}
}
