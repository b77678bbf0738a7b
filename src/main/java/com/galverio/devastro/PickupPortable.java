/*
 * Carryable item whose sprite name and frame come from a named variant; it is collected only when
 * the touching unit's carry call accepts it.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.HashMap;

public class PickupPortable extends Pickup {

	private Variant variant;
	
	/**
	 * Uses the no-argument base constructor so that variant is set before initialize calls
	 * getSpriteName, which reads variant.
	 */
	public PickupPortable(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		String variantName = properties.get("variant").toString();
		this.variant = VariantLoader.getInstance().getVariant(variantName);
		this.initialize(gameContext, this.getSpriteName());
		this.load(properties);
	}
	
	/**
	 * Built at a given point without properties, so no trigger id is loaded and linkTriggerId
	 * keeps its default of 0.
	 */
	public PickupPortable(GameContext gameContext, String variantName, Point position) {
		this.variant = VariantLoader.getInstance().getVariant(variantName);
		this.initialize(gameContext, this.getSpriteName());
		this.body.setPosition(position);
	}

	@Override
	protected String getSpriteName() {
		return this.variant.spriteName;
	}

	@Override
	protected int getSpriteFrame() {
		return this.variant.spriteFrame;
	}
	
	public String getVariantName() {
		return this.variant.name;
	}
	
	@Override
	protected boolean pickup(Controllable controllable) {
		if (controllable.carry(this)) {
			controllable.playPickupSound(PickupSoundType.PORTABLE);
			return true;
		}
		return false;
	}

}
