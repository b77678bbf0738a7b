package com.galverio.devastro;

import java.util.HashMap;

/**
 * Trigger of the level's goal: when its linked trigger is true the mission is completed. Its text
 * and objective flag come from the linked trigger and make up the mission objectives.
 */
public class TriggerWin extends TriggerProxy {

	/**
	 * Constructing one registers it with the game, so no separate addActor call is needed.
	 */
	public TriggerWin(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
		// Game finds this trigger among its actors.
		gameContext.game.addActor(this);
	}
}
