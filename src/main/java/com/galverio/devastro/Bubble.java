/*
 * Draws one short-lived water bubble at a fixed point that fades in, swells and fades out, then
 * removes itself after DURATION seconds. The constructor registers it with the game and stamps its
 * creation time. Render derives opacity and scale from the time since creation, and think ends it
 * once the lifetime passes.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.HashMap;

public class Bubble implements Actor{
	private static float FADE_IN_DURATION = .6f;
	private static float FADE_OUT_DURATION = .3f;
	private static float SCALE_IN_DURATION = .4f;
	private static float DURATION = 1.2f;
	private static float MAX_OPACITY = .4f;
	
	/**
	 * Shared by all bubbles and loaded on the first construction only.
	 */
	private static SpriteDefinition spriteDefinition;
	private Sprite sprite;
	private float timeCreated;
	private GameContext gameContext;
	private Body body;
	/**
	 * Per-bubble size factor between 0.75 and 1.25.
	 */
	private float baseScale = .75f + .5f * Random.nextFloat();
	
	public Bubble(GameContext gameContext, Point position){
		this.gameContext = gameContext;
		if(spriteDefinition == null)
			spriteDefinition = SpriteLoader.getSprite("water-bubble");
		this.sprite = new Sprite(spriteDefinition);
		// A random frame gives each bubble a different look.
		this.sprite.setCurrentFrame(Random.nextInt(spriteDefinition.getNumFrames()));
		this.sprite.setLayer(Layer.WATER_BUBBLE);
		this.body = new Body(this, Material.NONE);
		this.body.addBox(spriteDefinition.getFrame(0).width, spriteDefinition.getFrame(0).height);
		this.body.setPosition(position);
		this.timeCreated = gameContext.game.getTimer().now();
		gameContext.game.addActor(this);
	}
	
	@Override
	public void destroy(){
	}

	@Override
	public Body getBody(){
		return this.body;
	}

	@Override
	public Energy getEnergy(){
		return EnergyInfinite.getInstance();
	}

	@Override
	public void link(HashMap<Integer, Actor> objects){
	}

	@Override
	public void render(){
		// render with opacity fading in and out
		float timeElapsed = gameContext.game.getTimer().now() - this.timeCreated;
		// Opacity peaks at MAX_OPACITY, rising over FADE_IN_DURATION and falling over
		// FADE_OUT_DURATION near the end of DURATION.
		float opacity = Bubble.MAX_OPACITY * Easing.easeOutLinear(timeElapsed, FADE_OUT_DURATION, DURATION) * Easing.easeInLinear(timeElapsed, FADE_IN_DURATION);
		// render bubble pulsing outward as it forms
		float scale = baseScale * (.1f + .90f * Easing.easeInLinear(timeElapsed, SCALE_IN_DURATION)); 
		Camera camera = gameContext.gameView.getCurrentCamera();
		sprite.setPosition(camera.gameToScreen(this.body.getPosition()));
		// A slow growth of timeElapsed/5 is stacked on the swell, so at the 1.2 second end the
		// bubble is 1.24 times its settled scale.
		sprite.setScale(scale * (1f + timeElapsed / 5f) * camera.getZoom());
		sprite.setOpacity(opacity);
		Renderer.drawSprite(sprite);
	}

	@Override
	public float think(){
		float now = gameContext.game.getTimer().now();
		// Removal happens in think, so a bubble may render once more after its lifetime.
		if(this.timeCreated + Bubble.DURATION < now)
			gameContext.game.removeActor(this);			
		return 0;
	}
	
	@Override
	public SoundSource getSoundSource(){
		return null;
	}
}
