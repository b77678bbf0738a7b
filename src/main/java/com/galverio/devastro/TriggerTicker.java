package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class TriggerTicker extends TriggerBase {
			
	private Trigger linkTrigger;
	private int linkTriggerId;
	private float interval;
	private float duration;

	private float lastFired;	
	private boolean lastResult;

	public TriggerTicker(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext);
		load(properties);
		gameContext.game.addActor(this);
	}

	private void load(HashMap<String, PropertyValue> properties) {
		linkTriggerId = properties.get("linkTrigger").toInt();
		interval = properties.get("interval").toFloat();
		duration = properties.get("duration").toFloat();
	}

	@Override
	public boolean eval() {
		// Returns the value computed in the last think, so eval reads stale until think runs.
		return lastResult;
	}

	@Override
	public float think() {
		float now = gameContext.game.getTimer().now();
		
		if(gameContext.game.getTriggerEvaluator().eval(linkTrigger)) {
			// Inside the interval, the result stays true only for duration seconds after
			// lastFired. With interval 5 and duration 1, firing at 10 holds true until 11, stays
			// false until 15, then fires again.
			if(lastFired != 0.0f && !(lastFired + interval < now)) { // interval has not passed since last fired
				// are we at the same fire sequence?
				if (lastFired + duration > now) {
					// yes, we are still at it
					lastResult = true;
				} else {
					// no, we have already spent the duration
					lastResult = false;
				}
			}
			else {
				// interval has passed since last fired or never fired before
				lastFired = now;
				// A new sequence starts; lastFired equal to 0 is taken to mean never fired.
				lastResult = true;
			}			
		}
		else {
			// When the linked trigger goes false the output drops at once, but lastFired is kept,
			// so a quick retrigger waits out the interval.
			lastResult = false;
		}

		return 0;
	}

	@Override
	public void destroy() {
		// nothing to do here
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		Object linkTriggerObject = objects.get(linkTriggerId);
		if(linkTriggerObject != null && linkTriggerObject instanceof Trigger) {
			linkTrigger = (Trigger)linkTriggerObject;
		}
		else {
			Log.debug("No trigger linked to TriggerTicker.");
		}
	}

	@Override
	public void render() {
		// nothing to do here
	}
	
	@Override
	public String toString() {
		return "TriggerTicker";
	}
	
	@Override
	public boolean isObjective() {
		return false;
	}
	
}
