/*
 * Invisible, bodiless actor that restores the timer scale to 1 once its delay has passed since
 * creation, then removes itself. The constructor registers it with the game.
 * removePreviousInstances removes every registered reset, so a new time pickup replaces a pending
 * reset instead of stacking with it.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class PickupTimeReset implements Actor {

	protected GameContext gameContext;
	private float timeCreated;
	private float delay; // seconds
	
	public PickupTimeReset(GameContext gameContext, float delay) {
		this.gameContext = gameContext;
		this.delay = delay;
		this.timeCreated = gameContext.game.getTimer().now();
		gameContext.game.addActor(this);
	}

	public static void removePreviousInstances(Game game) {
		for (Actor actor : game.getActors()) {
			if (actor instanceof PickupTimeReset) {
				game.removeActor(actor);
			}
		}
	}

	@Override
	public Body getBody() {
		return null;
	}

	@Override
	public void destroy() {
	}

	@Override
	public float think() {
		float now = gameContext.game.getTimer().now();
		// The comparison is strict, so with a creation time of 5 and a delay of 3.33 the reset
		// fires on the first think after now passes 8.33.
		if (this.timeCreated + this.delay < now) {
			Log.debug("Resetting time scale to 1.");
			gameContext.game.getTimer().setScale(1.0f);
			gameContext.game.removeActor(this);
		}
		return 0;
	}

	@Override
	public void render() {
	}

	@Override
	public void link(HashMap<Integer, Actor> boundObjects) {
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}
	
	@Override
	public SoundSource getSoundSource() {
		return null;
	}
}
