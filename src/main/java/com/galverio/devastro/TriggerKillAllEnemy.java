/*
 * Objective that holds once no actor of the enemy classes has energy above zero. Inside eval, the
 * count of living enemies is refreshed from the game's actor list only after more than
 * CHECK_INTERVAL seconds have passed, and between refreshes eval returns the cached result.
 */
package com.galverio.devastro;

import java.util.HashMap;

/**
 * Checks if all enemies in the level are destroyed.
 *
 * 
 */

public class TriggerKillAllEnemy extends TriggerBase {
	
	private static Class<?>[] enemyClasses = new Class<?>[] {
		Robot.class,
		Alien.class,
		Brain.class,
		FurBall.class};
	
	private static float CHECK_INTERVAL = 0.5f; 
	private float lastCheck;
	private int numEnemiesAlive;
	
	public TriggerKillAllEnemy(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext);
	}

	@Override
	public boolean eval() {
		float now = gameContext.game.getTimer().now();
		// lastCheck starts at 0, so the first eval always counts. For example, after a count at
		// 2.0 the next count happens on the first eval after 2.5.
		if((lastCheck + CHECK_INTERVAL < now) || (lastCheck == 0)) {
			countEnemies();
			lastCheck = now;
		}
		return (numEnemiesAlive == 0);
	}
	
	private void countEnemies() {
		numEnemiesAlive = 0;
		for(Actor actor : gameContext.game.getActors()) {
			if(ActorClass.isInstance(actor, enemyClasses) && actor.getEnergy().get() > 0) {
				++numEnemiesAlive;
			}
		}
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

	@Override
	public void destroy() {
		// nothing to do here
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// we have no links
	}

	@Override
	public void render() {
		// draw nothing		
	}
	
	@Override
	public String toString() {
		return Dictionary.translate("KillAllEnemy");
	}
	
	@Override
	public boolean isObjective() {
		return true;
	}
	
}
