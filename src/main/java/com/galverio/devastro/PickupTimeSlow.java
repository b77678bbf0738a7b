/*
 * Pill pickup, frame 0, that sets the timer scale to 3 when a controlled unit takes it and
 * schedules a PickupTimeReset, replacing any reset still pending.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class PickupTimeSlow extends Pickup {
	
	private static float RATIO = 3.0f;
	/**
	 * 10 / 3 gives a delay of about 3.33 timer units before the scale returns to 1.
	 */
	private static float DURATION = 10 / RATIO;
	private static String NOTIFICATION_TEXT = Dictionary.translate("Slowdown");

	public PickupTimeSlow(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext, properties);
	}
	
	@Override
	protected String getSpriteName() {
		return "pills";
	}

	@Override
	protected int getSpriteFrame() {
		return 0;
	}
	
	@Override
	protected boolean pickup(Controllable controllable) {
		if (controllable.isControlled()) {
			controllable.playPickupSound(PickupSoundType.TIME_SLOW);
			gameContext.game.getTimer().setScale(RATIO);
			Notification.notify(NOTIFICATION_TEXT, NotificationDelay.SHORT);
			PickupTimeReset.removePreviousInstances(gameContext.game);
			new PickupTimeReset(gameContext, DURATION);
			Log.debug(NOTIFICATION_TEXT);
			return true;
		}
		return false;
	}

}
