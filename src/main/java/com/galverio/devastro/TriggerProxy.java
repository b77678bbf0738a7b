/*
 * Wraps one linked trigger: eval hands it to the game's trigger evaluator and returns that result,
 * while toString and isObjective forward to it directly. The id comes from the linkTrigger
 * property, and until link resolves it, eval gives false, toString gives null and isObjective
 * gives false.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

/**
 * Base class for triggers used to invert, buffer or otherwise modify behavior of other triggers.
 *
 */
public class TriggerProxy extends TriggerBase {

	protected int linkTriggerId;
	protected Trigger linkTrigger;

	public TriggerProxy(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext);
		
		linkTriggerId = 0;
		linkTrigger = null;
		
		load(properties);
	}

	private void load(HashMap<String, PropertyValue> properties) {
		// An id of 0 means no target; link then leaves linkTrigger null, so eval stays false.
		linkTriggerId = properties.get("linkTrigger").toInt();
		if(linkTriggerId == 0) {
			Log.debug("Proxy " + getClass().toString() + " is not linked to any trigger.");
		}
	}

	@Override
	public boolean eval() {
		if(linkTrigger != null) {
			return gameContext.game.getTriggerEvaluator().eval(linkTrigger);
		}
		else {
			return false;
		}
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
		if(linkTriggerId != 0) {
			Object linkObject = objects.get(linkTriggerId);
			// An id that matches no object is ignored without logging; only an object that is not
			// a Trigger is logged.
			if(linkObject != null) {
				if(linkObject instanceof Trigger) {
					linkTrigger = (Trigger)linkObject;
				}
				else {
					Log.debug("Proxy " + getClass().toString() + " is linked to an incorrect type (not a trigger).");
				}
			}
		}
	}

	@Override
	public void render() {
		// draw nothing		
	}
	
	@Override
	public String toString() {
		return (linkTrigger != null) ? linkTrigger.toString() : null;
	}
	
	@Override
	public boolean isObjective() {
		return (linkTrigger != null) ? linkTrigger.isObjective() : false;
	}
	
}
