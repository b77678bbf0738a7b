/*
 * Draws snowflakes that fall slowly, sway sideways on a sine of the time and differ slightly in
 * size. Each frame, every flake's position and scale are recomputed from the game time, the camera
 * position and the flake's index. Constructing the effect registers it with the game.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class WeatherEffectSnow extends WeatherEffect {

	public WeatherEffectSnow(GameContext context) {
		gameContext = context;
		
		gameContext.game.addActor(this);
	}

	public WeatherEffectSnow(GameContext context, HashMap<String, PropertyValue> properties) {
		gameContext = context;
		
		gameContext.game.addActor(this);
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
		float AMPLITUDE = 10f; // amplitude is how much the snow wobbles back and forth
		float SPEED = 14;
		float SCATTER = 2345;
		
		for (int i = 0; i < numParticles; i++) {
			// The integer expression i * 123 % 10 gives each flake a sway phase from 0 to 9; for
			// example, i = 2 gives 246 % 10 = 6. As a result, neighbouring flakes do not sway in
			// step.
			x = (INPUT_X + i * 40 + AMPLITUDE * (float) Math.sin(time + i * 123 % 10)) % w;
			// Adding SCATTER keeps the offset non-negative, because the sine term ranges from
			// -SCATTER to SCATTER.
			y = (INPUT_Y + SPEED * time + SCATTER * (float) Math .sin((float) i * i / 10f) + SCATTER) % h;
			// varies particle sizes
			float scale = 1f + (float) Math.sin((float) i * i / 10f) / 10f;
			// The sine term lies between -1 and 1, so scale ranges from 0.9 to 1.1. It does not
			// depend on time, so each flake keeps the same size in every frame.
			sprites.get(i).setScale(scale, scale);
			sprites.get(i).setPosition(x, y);
			Renderer.drawSprite(sprites.get(i));
		}
	}

	@Override
	protected String getSpriteName() {
		return "snowflake";
	}

}
