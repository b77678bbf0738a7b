/*
 * Draws a rainbow sprite on the weather layer. Its x position oscillates over time across a range
 * set by the map width, and its y stays at 0. It is scaled so its height spans the map height at
 * the current zoom. It registers itself with the game on construction, never thinks, and has no
 * body or sound source.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.HashMap;

public class Rainbow implements Actor {

	private GameContext gameContext;
	private SpriteDefinition spriteDefinition;
	private Sprite sprite;
	private Point position;
	
	public Rainbow(GameContext context, HashMap<String, PropertyValue> properties) {
		position = new Point(0, 0);
		
		gameContext = context;
		
		spriteDefinition = SpriteLoader.getSprite("rainbow");	
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.WEATHER_EFFECT);
		
		context.game.addActor(this);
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
	public void link(HashMap<Integer, Actor> actors) {
		
	}

	@Override
	public void render() {
		float mapWidth = gameContext.game.getMap().getWidth();
		float timeNow = gameContext.game.getTimer().now();

		position.x = Oscillator.oscillate(timeNow, mapWidth, 200);
		position.y = 0;

		Camera camera = gameContext.gameView.getCurrentCamera();
		float mapHeight = gameContext.game.getMap().getHeight();
		// The scale comes from the height of frame 0. Example: map height 1000, frame height 250
		// and zoom 2 give a scale of 8.
		float scale = mapHeight / spriteDefinition.getHeight(0) * camera.getZoom();
		
		sprite.setPosition(camera.gameToScreen(position));
		sprite.setScale(scale);
		Renderer.drawSprite(sprite);
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}
}
