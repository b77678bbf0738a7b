/*
 * Hint pickup drawn with frame 0 of the "hint" sprite; only a controlled unit can take it, which
 * plays the hint sound and has no other effect here.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class PickupHint extends Pickup {

	public PickupHint(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
	}
	
	@Override
	protected String getSpriteName() {
		return "hint";
	}

	@Override
	protected int getSpriteFrame() {
		return 0;
	}
	
	@Override
	protected boolean pickup(Controllable controllable) {
		if (controllable.isControlled()) {
			controllable.playPickupSound(PickupSoundType.HINT);
			Log.debug("PickupHint.pickup()");
			return true;
		}
		return false;
	}

}
