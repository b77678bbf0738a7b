package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

/**
 * Trigger which evaluates whether one actor is alive or destroyed. (Energy > 0 or destroyed)
 *
 */
public class TriggerEnergy extends TriggerBase {
	
	private int linkActorId;
	private Actor linkActor;
	private boolean isObjective;
	private MultilanguageString objectiveText = new MultilanguageString();
	
	public TriggerEnergy(GameContext gameContext,
			HashMap<String, PropertyValue> properties) {
		super(gameContext);
		// All three properties must be present; a missing key makes get return null and the call
		// throws.
		linkActorId = properties.get("linkActor").toInt();
		isObjective = properties.get("isObjective").toBoolean();
		objectiveText.set(properties.get("objectiveText").toString(), true);
	}

	@Override
	public boolean eval() {
		// False until link has found an Actor under linkActorId, so an unlinked trigger never
		// reports the actor alive.
		return linkActor != null && linkActor.getEnergy().get() > 0;
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

	@Override
	public void destroy() {
		// nothing to do here		
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// A missing id leaves linkActor null without logging; only a wrong type is reported.
		Object linkActorObject = objects.get(linkActorId);
		if(linkActorObject != null) {
			if(linkActorObject instanceof Actor) {
				linkActor = (Actor)linkActorObject;
			}
			else {
				Log.debug("TriggerEnergy is linked to an incorrect type (not an actor).");
			}
		}
	}

	@Override
	public void render() {
		// draw nothing		
	}
	
	@Override
	public String toString() {
		return objectiveText.text;
	}
	
	@Override
	public boolean isObjective() {
		return isObjective;
	}
	
}
