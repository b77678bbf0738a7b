/*
 * Draws rain as a slanted sheet of drops across the screen. Each frame, every drop's position is
 * computed afresh from the game time, the camera position and the drop's index, so no per-drop
 * state is kept between frames. Constructing the effect registers it with the game.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class WeatherEffectRain extends WeatherEffect {
	
	public WeatherEffectRain(GameContext context) {
		gameContext = context;
		
		gameContext.game.addActor(this);
	}

	public WeatherEffectRain(GameContext context, HashMap<String, PropertyValue> properties) {
		gameContext = context;
		
		gameContext.game.addActor(this);
	}

	protected String getSpriteName() {
		return "raindrop";
	}

	@Override
	public void render() {
		float time = gameContext.game.getTimer().now();
		
		float w = Renderer.width();
		float h = Renderer.height();
		
		float cameraX = gameContext.gameView.getCurrentCamera().getPosition().x;
		float cameraY = gameContext.gameView.getCurrentCamera().getPosition().y;
		
		float mapWidth = gameContext.game.getMap().getWidth();
		float mapHeight = gameContext.game.getMap().getHeight();
		
		float x, y;
		
		float INPUT_X = mapWidth - cameraX;
		float INPUT_Y = mapHeight - cameraY;
		float SPEED = 750;
		float AMPLITUDE = 2345;
		
		float skew = 5; // higher = more vertical
		
		for (int i = 0; i < numParticles; i++) {
			// The sine of i * i / 10 gives each index its own fixed phase, and adding AMPLITUDE
			// keeps that offset non-negative. The sum wraps at the screen height, so the drops
			// cycle continuously.
			y = (INPUT_Y + SPEED * time + AMPLITUDE * (float) Math.sin((float) i * i / 10f) + AMPLITUDE) % h;
			// With skew 5, a drop at y = 500 sits 100 pixels left of one at y = 0. The i * 40 term
			// spaces the drops apart horizontally.
			x = (INPUT_X + i * 40 - y / skew) % w;
			sprites.get(i).setPosition(x, y);
			Renderer.drawSprite(sprites.get(i));
		}
	}
	
}
