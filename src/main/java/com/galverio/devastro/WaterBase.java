package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.HashMap;

/**
 * Base class for water objects.
 */
public abstract class WaterBase implements Actor {
	private Body body;
	private GameContext gameContext;

	public WaterBase(GameContext theGameContext, Point position, Material material) {
		gameContext = theGameContext;
		body = new Body(this, material);
		body.setPosition(position);
		// Registered as an actor here but not placed on the map until addToMap() is called.
		gameContext.game.addActor(this);
	}

	public void addToMap() {
		gameContext.game.getMap().addStatic(body);
	}
	
	@Override
	public void render() {
		// Nothing to do.
	}

	@Override
	public float think() {
		// THINK_NEVER is returned to the game loop instead of Vehicle's 0.
		return Game.THINK_NEVER;
	}

	@Override
	public void destroy() {
		// Nothing to do.
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// Nothing to do.
	}

	@Override
	public Energy getEnergy() {
		// This actor cannot be damaged.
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
}
