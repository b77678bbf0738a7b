package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.HashMap;

/**
 * A short-lived mark left where a bullet hit, fading out over time.
 *
 */
public class BulletHole implements Actor {

	/**
	 * Lifetime of this hole, generated from its type
	 */
	private float duration;
	
	/**
	 * A random period of time that a hole will remain at full
	 * opacity until it starts to fade out
	 */
	private float fadeOutInterval = 0.5f + Random.nextFloat() * 0.5f;
	
	private Sprite sprite;

	private float timeCreated;
	
	private GameContext gameContext;
	private Body body;

	public BulletHole(GameContext gameContext,
					  BulletHoleType type,
					  Point position) {
		
		// No hole is created for the NONE type
		if (type.equals(BulletHoleType.NONE))
			return;
		
		this.gameContext = gameContext;
		
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(type.spriteName);
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.BULLET_HOLE);
		// Picks a random frame so neighbouring holes look different.
		sprite.setCurrentFrame(Random.nextInt(spriteDefinition.getNumFrames()));
		
		// Calculating duration
		duration = type.duration();
		
		// Creating body
		body = new Body(this, Material.NONE);
		body.addBox(spriteDefinition.getFrame(0).width,
					spriteDefinition.getFrame(0).height);
		body.setPosition(position);
		
		timeCreated = gameContext.game.getTimer().now();
		gameContext.game.addActor(this);
	}
	
	@Override
	public void destroy() {}
	
	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {}

	@Override
	public void render() {
		float timeSinceCreation = gameContext.game.getTimer().now() - timeCreated;
		
		// The hole stays fully opaque for fadeOutInterval seconds, then fades out by the end of
		// duration.
		float opacity = Easing.easeOutLinear(timeSinceCreation, fadeOutInterval, duration);
		
		Camera camera = gameContext.gameView.getCurrentCamera();
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		sprite.setOpacity(opacity);
		sprite.setScale(camera.getZoom());
		Renderer.drawSprite(sprite);
	}	
	
	@Override
	public float think() {
		float timeSinceCreation = gameContext.game.getTimer().now() - timeCreated;
		float remaining = duration - timeSinceCreation;
		
		// The remaining time is still returned after removal, and it is zero or below.
		if (remaining <= 0)
			gameContext.game.removeActor(this);
		
		return remaining;
	}
	
	@Override
	public SoundSource getSoundSource() {
		return null;
	}
}
