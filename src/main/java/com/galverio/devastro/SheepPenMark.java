package com.galverio.devastro;

import java.util.HashMap;

/**
 * Level mark of a pen where sheep are parked; sheep link to it with their "linkPen" property.
 */
public class SheepPenMark extends Mark {

	/**
	 * Adds nothing to Mark; only its type marks a pen.
	 */
	public SheepPenMark(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
	}
}
