/*
 * Holds a constant wind vector built from the vx and vy properties and registers itself with the
 * game when constructed. It draws nothing and never thinks, so its state is exposed only through
 * getVector.
 */
package com.galverio.devastro;

import com.galverio.engine.Vector2d;

import java.util.HashMap;

public class Wind implements Actor {

	private GameContext gameContext;
	private Vector2d vector;
	
	public Wind(GameContext context, HashMap<String, PropertyValue> properties) {
		gameContext = context;

		float x = properties.get("vx").toFloat();
		float y = properties.get("vy").toFloat();
		
		vector = new Vector2d(x, y);
		
		gameContext.game.addActor(this);
	}
	
	/**
	 * Returns the stored instance, not a copy.
	 */
	public Vector2d getVector() {
		return vector;
	}

	@Override
	public void render() {
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public Body getBody() {
		return null;
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

}
