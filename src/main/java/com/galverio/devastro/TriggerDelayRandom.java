/*
 * A delay trigger whose delay is drawn once, at construction, as min + r*(max-min) with r from
 * Random.nextFloat(). For example, min 2, max 5 and r = 0.5 give 3.5 seconds.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

import java.util.HashMap;

public class TriggerDelayRandom extends TriggerDelayBase {
	public TriggerDelayRandom(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
		float min = properties.get("min").toFloat();
		float max = properties.get("max").toFloat();
		setDelay(min + Random.nextFloat() * (max - min));

	}
}
