/*
 * Base class for screen-wide particle effects. It builds one sprite per particle on the weather
 * layer, using the sprite name the subclass supplies, and leaves each subclass to position and
 * draw those sprites in render. It has no linking, body or sound, and it reports infinite energy.
 */
package com.galverio.devastro;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class WeatherEffect implements Actor {

	protected int numParticles = 20;

	protected GameContext gameContext;
	protected ArrayList<Sprite> sprites = new ArrayList<Sprite>();

	public WeatherEffect() {
		setNumParticles(20);
	}

	/**
	 * The base constructor calls this, so getSpriteName runs before any subclass constructor body.
	 * The list is rebuilt in full so that sprites.size() always equals numParticles, which is the
	 * bound the render loops index up to.
	 */
	public void setNumParticles(int num) {
		sprites.clear();
		numParticles = num;
		
		for (int i = 0; i < numParticles; i++) {
			Sprite sprite = new Sprite(SpriteLoader.getSprite(getSpriteName()));
			sprite.setLayer(Layer.WEATHER_EFFECT);
			sprites.add(sprite);
		}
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

	protected abstract String getSpriteName();
	
	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

}
