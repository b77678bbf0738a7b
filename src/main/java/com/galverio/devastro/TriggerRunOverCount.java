/*
 * Objective that counts how many actors one linked vehicle has run over. The trigger is active
 * when no gating trigger is linked or when the trigger evaluator reports the gating trigger true.
 * eval is true only when the trigger is active and the vehicle's count has reached runOverCount.
 * The vehicle and gating trigger ids are read from properties and resolved in link, and render
 * shows the running count on the hint line while the goal is pending.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

/**
 * Trigger which evaluates positive if a counter of actors run over by the specified vehicle
 * reaches the specified number.
 * 
 */
public class TriggerRunOverCount extends TriggerBase {

	private int linkVehicleId;
	private Vehicle linkVehicle;
	private boolean isObjective;
	private MultilanguageString objectiveText = new MultilanguageString();
	/**
	 * Target count; reached compares with >=, so a count of 5 against a target of 3 still holds.
	 */
	private int runOverCount;
	private int linkTriggerId;
	private Trigger linkTrigger;
	
	public TriggerRunOverCount(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext);
		linkVehicleId = properties.get("linkVehicle").toInt();
		isObjective = properties.get("isObjective").toBoolean();
		objectiveText.set(properties.get("objectiveText").toString(), true);
		runOverCount = properties.get("runOverCount").toInt();
		linkTriggerId = properties.get("linkTrigger").toInt();
		gameContext.game.addActor(this);
	}

	@Override
	public boolean eval() {
		if(activated()) {
			return reached();
		}
		else {
			return false;
		}
	}
	
	private boolean reached() {
		return (linkVehicle != null && linkVehicle.getNumActorsRunOver() >= runOverCount);
	}

	private boolean activated() {
		// With no gate linked the trigger is always active, so run-overs count from the start.
		return (linkTrigger == null || gameContext.game.getTriggerEvaluator().eval(linkTrigger));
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
		Object linkVehicleObject = objects.get(linkVehicleId);
		if(linkVehicleObject != null) {
			if(linkVehicleObject instanceof Vehicle) {
				linkVehicle = (Vehicle)linkVehicleObject;
			}
			else {
				Log.debug("TriggerRunOverCount " + getClass().toString() + " is linked to an incorrect type (not a vehicle).");
			}
		}
		// A gating id that finds no object leaves linkTrigger null, which makes the trigger active
		// at once.
		Object linkTriggerObject = objects.get(linkTriggerId);
		if(linkTriggerObject != null) {
			if(linkTriggerObject instanceof Trigger) {
				linkTrigger = (Trigger)linkTriggerObject;
			}
			else {
				Log.debug("TriggerRunOverCount " + getClass().toString() + " is linked to an incorrect type (not a trigger).");
			}
		}
		if(linkTrigger == null) {
			Log.debug("TriggerRunOverCount has no trigger");
		}
	}

	@Override
	public void render() {
		// Shows progress such as "2 / 5" only while active and not yet reached, and only with a
		// linked vehicle to count for.
		if(linkVehicle != null && activated() && !reached()) {
			String text = linkVehicle.getNumActorsRunOver() + " / " + runOverCount;
			gameContext.gameView.getHintTextRenderer().setText(text);
		}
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
