/*
 * Debounces a linked trigger. eval reports the linked trigger's state only after that state has
 * stayed unchanged for longer than a delay, which subclasses set through setDelay. Level data can
 * also mark the trigger as an objective, in which case toString returns the objective text.
 */
package com.galverio.devastro;

import java.util.HashMap;

public abstract class TriggerDelayBase extends TriggerProxy {
	private float delay;
	private boolean previousState;
	private float lastChangeTime;
	private boolean lastValidValue;

	// Objective properties, set only if the level data marks the delay as an objective.
	private MultilanguageString objectiveText = new MultilanguageString();
	private boolean isObjective;
	
	public TriggerDelayBase(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
		if (properties.containsKey("isObjective")) {
			isObjective = properties.get("isObjective").toBoolean();
			// When "isObjective" is present, "objectiveText" must be present too, or get returns
			// null and this line throws.
			objectiveText.set(properties.get("objectiveText").toString(), true);
		}
	}
	
	/**
	 * Subclasses call this from their constructor. If they never do, the delay stays 0, and a new
	 * state is then taken on the second eval after a change.
	 */
	protected void setDelay(float delay) {
		this.delay = delay;
	}

	@Override
	public boolean eval() {
		// With no linked trigger, eval keeps returning the last accepted value, which is false at
		// first.
		if (linkTrigger != null) {
			boolean currentState = gameContext.game.getTriggerEvaluator().eval(linkTrigger);
			float now = gameContext.game.getTimer().now();
			// Example with delay 2: the linked trigger turns true at t=5, and that eval records
			// the change. Evals up to t=7 still return the old value, and the first eval after t=7
			// returns true. A flip back before then restarts the clock.
			if (currentState != previousState) {
				lastChangeTime = now;
				previousState = currentState;
			} else {
				// the state is taken over only after it stayed unchanged for longer than the delay
				if (lastChangeTime + delay < now) {
					lastValidValue = currentState;
				}
			}
		}
		
		return lastValidValue;
	}
	
	@Override
	public String toString() {		
		if (isObjective) {
			return objectiveText.text;
		} else {
			return super.toString();	
		}		
	}
	
	@Override
	public float think() {
		// Nothing happens on a timer; all the state changes come from eval calls.
		return Game.THINK_NEVER;
	}
	
	@Override
	public boolean isObjective() {
		if (isObjective) {
			return true;
		} else {
			return super.isObjective();
		}
	}
}
