/*
 * Countdown that starts once its linked trigger evaluates true, or on the first think when none is
 * linked, and runs from timeLimit down to zero on the game timer. think updates the remaining time
 * and its formatted text and removes the timer from the game's actors at zero, and eval is true
 * from then on. render shows the text on the hint line, blinking near the start and near the end.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class TriggerTimeLimit implements Actor, Trigger {
	
	private static float BLINK_DURATION_BEGIN = 3.3f;
	private static float BLINK_DURATION_END = 10.0f;
	
	private GameContext gameContext;
	private Body body;
	private int linkTriggerId;
	private Trigger linkTrigger;
	private boolean activated;
	private float timeActivated;
	private float timeLimit;	// current time limit
	private float timeRemaining;
	private String timeRemainingFormatted;	// cached text displayed on hud
	private MultilanguageString objectiveText = new MultilanguageString();
	private boolean isObjective;
	
	public TriggerTimeLimit(GameContext gameContext, HashMap<String, PropertyValue> properties) {		
		this.gameContext = gameContext;
		body = new Body(this, Material.NONE);
		body.setPosition(0, 0);
		timeLimit = properties.get("timeLimit").toFloat();
		isObjective = properties.get("isObjective").toBoolean();
		objectiveText.set(properties.get("objectiveText").toString(), true);
		linkTriggerId = properties.get("linkTrigger").toInt();
		gameContext.game.addActor(this);
	}	

	@Override
	public float think() {
		float now = gameContext.game.getTimer().now();
		if(!activated && (linkTrigger == null || gameContext.game.getTriggerEvaluator().eval(linkTrigger))) {
			// activate this timer
			activated = true;
			timeActivated = now;
		}
		if(activated) {
			// Clamped at 0 so that eval can test for exactly zero. For example, a 60 s limit
			// activated at 10 s gives 20 at 50 s and 0 from 70 s on.
			timeRemaining = Math.max(0, timeLimit - (now - timeActivated));
			timeRemainingFormatted = TimeFormat.format(timeRemaining);
			if(timeRemaining == 0) {
				gameContext.game.removeActor(this);
			}
		}
		return 0;
	}
	
	@Override
	public void render() {
		boolean shouldRender;
		if(activated) {
			shouldRender = true;
			// Blinks during the first BLINK_DURATION_BEGIN seconds and the last BLINK_DURATION_END
			// seconds. The text is hidden when the remaining time times five truncates to an even
			// number, so it toggles every 0.2 s: 9.3 s gives 46 and is hidden, 9.1 s gives 45 and
			// is shown.
			if(timeRemaining < BLINK_DURATION_END || (timeLimit - timeRemaining) < BLINK_DURATION_BEGIN) {
				if((int)(timeRemaining*5)%2 == 0) {
					shouldRender = false;
				}
			}
		}
		else {
			shouldRender = false;
		}
		if(shouldRender) {
			gameContext.gameView.getHintTextRenderer().setText(timeRemainingFormatted);
		}
	}
	
	@Override
	public void destroy() {
		// nothing to do here
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		Object linkTriggerObject = objects.get(linkTriggerId);
		if(linkTriggerObject != null) {
			if(linkTriggerObject instanceof Trigger) {
				linkTrigger = (Trigger)linkTriggerObject;
			}
			else {
				Log.debug("TriggerTimeLimit " + getClass().toString() + " is linked to an incorrect type (not a trigger).");
			}
		}
		if(linkTrigger == null) {
			Log.debug("TriggerTimeLimit has no trigger");
		}
	}
	
	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	/**
	 * Returns true if the time is up.
	 */
	@Override
	public boolean eval() {
		return activated && (timeRemaining == 0);
	}
	
	@Override
	public String toString() {
		return objectiveText.text;
	}

	@Override
	public boolean isObjective() {
		return isObjective;
	}
	
}
