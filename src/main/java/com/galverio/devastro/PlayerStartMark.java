/*
 * Map mark for a player start, with an optional recruit id and uniform flag read from its
 * properties.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class PlayerStartMark extends Mark {
	private int recruitId;
	private boolean useBlueUniform;
	
	public PlayerStartMark(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
		if (properties.containsKey("recruitId")) {
			this.recruitId = properties.get("recruitId").toInt();
		}
		if (properties.containsKey("useBlueUniform")) {
			this.useBlueUniform = properties.get("useBlueUniform").toBoolean();
		}
		// A missing or zero recruitId is replaced with RecruitId.next().
		if (this.recruitId == 0) {
			this.recruitId = RecruitId.next();
		}
	}

	public int getRecruitId() {
		return this.recruitId;
	}
	
	public boolean useBlueUniform() {
		return this.useBlueUniform;
	}
}
