/*
 * Money pickup that adds its amount to the shared inventory when a controlled unit touches it; an
 * uncontrolled unit leaves it in place.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class PickupMoney extends Pickup {

	private int amount; 
	
	public PickupMoney(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
		// Read after super(...), so the amount is set only after initialize and load have run; the
		// property is required.
		this.amount = properties.get("amount").toInt();
	}
	
	@Override
	protected String getSpriteName() {
		return "money";
	}

	@Override
	protected int getSpriteFrame() {
		return 0;
	}
	
	@Override
	protected boolean pickup(Controllable controllable) {
		if (controllable.isControlled()) {
			gameContext.sharedInventory.money += this.amount;
			controllable.playPickupSound(PickupSoundType.MONEY);
			Log.debug("PickupMoney.pickup()");
			return true;
		}
		return false;
	}

}
