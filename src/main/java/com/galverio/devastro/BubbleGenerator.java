/*
 * Spawns bubbles at random spots around a fixed center for a set duration. It has no body or
 * visuals of its own. Each think makes one Bubble and returns a random interval between
 * minInterval and maxInterval. Once the duration has passed, it removes itself and returns
 * Game.THINK_NEVER.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.HashMap;

public class BubbleGenerator implements Actor{
	private GameContext gameContext;
	private Point position;
	private float minInterval, maxInterval, duration, timeStarted, radius;
	public BubbleGenerator(GameContext gameContext, Point position, float minInterval, float maxInterval, float duration, float radius){
		this.gameContext = gameContext;
		this.position = position;
		this.minInterval = minInterval;
		this.maxInterval = maxInterval;
		this.duration = duration;
		this.radius = radius;
		this.timeStarted = gameContext.game.getTimer().now();
		gameContext.game.addActor(this);
	}
	
	@Override
	public void destroy(){
	}

	@Override
	public Body getBody(){
		return null;
	}

	@Override
	public Energy getEnergy(){
		return EnergyInfinite.getInstance();
	}

	@Override
	public SoundSource getSoundSource(){
		return null;
	}

	@Override
	public void link(HashMap<Integer, Actor> objects){
	}

	@Override
	public void render(){
	}

	@Override
	public float think(){
		float now = gameContext.game.getTimer().now();
		if(this.timeStarted + this.duration < now){
			this.gameContext.game.removeActor(this);
			return Game.THINK_NEVER;
		}
		makeBubble();
		// Uniform in [minInterval, maxInterval). For example, 0.2 and 0.5 give values from 0.2 up
		// to 0.5.
		return this.minInterval + Random.nextFloat() * (this.maxInterval - this.minInterval);
	}
	
	private void makeBubble(){
		Point position = new Point(this.position);
		// Offsets fall in a square of side 2*radius around the center, not a circle. For radius
		// 10, x and y each range from -10 up to 10.
		position.x += (Random.nextFloat() - .5f) * this.radius * 2f;
		position.y += (Random.nextFloat() - .5f) * this.radius * 2f;
		new Bubble(this.gameContext, position);
	}

}
