/*
 * An invisible actor whose single box forms a wall in the map with the level-border material. It
 * is added to the map as a body, never draws, and stops thinking after its first call.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class LevelBorder implements Actor {
	private Body body;
	
	public LevelBorder(GameContext gameContext, float x, float y, float width, float height) {
		body = new Body(this, Material.LEVEL_BORDER);
		body.setPosition(x, y);
		// A box offset of 0, 0 places it at the body position, extending width by height from
		// there.
		body.addBox(0, 0, width, height);
		gameContext.game.addActor(this);
		gameContext.game.getMap().add(body);
	}

	public void render() {
	}

	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	public float think() {
		// It needs no further thinking.
		return Game.THINK_NEVER;
	}

	public void destroy() {
	}

	public Body getBody() {
		return body;
	}
	
	public SoundSource getSoundSource() {
		return null;
	}

	public void link(HashMap<Integer, Actor> objects) {
	}
}
