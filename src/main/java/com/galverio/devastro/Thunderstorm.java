package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Random;

import java.util.HashMap;

/**
 * Actor which triggers sound and flash at irregular intervals.
 */
public class Thunderstorm implements Actor {
	private GameContext gameContext;
	
	/**
	 * Average interval of single flash in seconds.
	 */
	private float interval;
	
	private int linkTriggerId;
	private Trigger linkTrigger;
	
	/**
	 * Manual interval initialization.
	 * @param interval average interval of single flash in seconds
	 */
	public Thunderstorm(GameContext context, float interval) {
		gameContext = context;
		gameContext.game.addActor(this);
		this.interval = interval;
	}
	
	
	
	/**
	 * Constructor used when constructing the level from its properties.
	 * @param context
	 * @param properties
	 */
	public Thunderstorm(GameContext context, HashMap<String, PropertyValue> properties) {
		gameContext = context;
		gameContext.game.addActor(this);
		this.interval = properties.get("interval").toFloat();
		this.linkTriggerId = properties.get("linkTrigger").toInt();
	}
	
	@Override
	public void destroy() {
	}

	@Override
	public Body getBody() {
		return null;
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		Object linkTriggerObject = objects.get(linkTriggerId);
		if (linkTriggerObject != null) {
			if (linkTriggerObject instanceof Trigger) {
				linkTrigger = (Trigger)linkTriggerObject;
			} else {
				Log.debug("Pickup " + getClass().toString() + " is linked to an incorrect type (not a trigger).");
			}
		}
	}

	@Override
	public float think() {
		// only if no linked trigger or the trigger returns true
		if (linkTrigger == null || gameContext.game.getTriggerEvaluator().eval(linkTrigger)) {
			
			// assumed frame time
			float frameTime = 1.0f/Game.FPS;
			
			// For example, an interval of 5 seconds gives 300 frames. An interval below 1/60
			// second makes this 0, and nextInt(0) would then be called.
			int intervalFrames = (int)(interval/frameTime);
			
			// one chance in intervalFrames per frame, so flashes come irregularly at about the given interval
			if (Random.nextInt(intervalFrames) == 0) {
					// Thunder sounds 1 to 2 seconds after its flash.
					new Thunder(gameContext, 1 + Random.nextFloat());
					Log.debug("Flash!");
			}
		}
		
		return 0;
	}

	@Override
	public void render() {
	}

}
