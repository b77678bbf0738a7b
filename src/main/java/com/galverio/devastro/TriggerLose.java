package com.galverio.devastro;

import java.util.HashMap;

/**
 * Trigger of the level's failure: when its linked trigger is true the mission is failed.
 */
public class TriggerLose extends TriggerProxy {

	/**
	 * Constructing one registers it with the game, so no separate addActor call is needed.
	 */
	public TriggerLose(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
		// Game finds this trigger among its actors.
		gameContext.game.addActor(this);
	}
}
