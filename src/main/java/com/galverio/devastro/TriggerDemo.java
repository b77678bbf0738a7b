package com.galverio.devastro;

import java.util.HashMap;

/**
 * Trigger that ends a demo level when its linked trigger is true.
 */
public class TriggerDemo extends TriggerProxy {

	/**
	 * Constructing one registers it with the game, so no separate addActor call is needed.
	 */
	public TriggerDemo(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
		// Game finds this trigger among its actors.
		gameContext.game.addActor(this);
	}
}
