/*
 * Pill pickup, frame 1, that sets the game timer scale to RATIO when a controlled unit takes it.
 * It then schedules a PickupTimeReset that restores the scale after DURATION.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class PickupTimeFast extends Pickup {
	
	private static float RATIO = 0.3f; // vs 3 for PickupTimeSlow
	/**
	 * 10 / 0.3 gives a delay of about 33.3 timer units before the scale returns to 1.
	 */
	private static float DURATION = 10 / RATIO;
	private static String NOTIFICATION_TEXT = Dictionary.translate("Acceleration");

	public PickupTimeFast(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
	}
	
	@Override
	protected String getSpriteName() {
		return "pills";
	}

	@Override
	protected int getSpriteFrame() {
		return 1;
	}
	
	@Override
	protected boolean pickup(Controllable controllable) {
		if (controllable.isControlled()) {
			controllable.playPickupSound(PickupSoundType.TIME_FAST);
			gameContext.game.getTimer().setScale(RATIO);
			Notification.notify(NOTIFICATION_TEXT, NotificationDelay.SHORT);
			// Any pending reset from an earlier time pickup is removed first, so only this
			// pickup's delay applies.
			PickupTimeReset.removePreviousInstances(gameContext.game);
			new PickupTimeReset(gameContext, DURATION);
			Log.debug(NOTIFICATION_TEXT);
			return true;
		}
		return false;
	}

}
