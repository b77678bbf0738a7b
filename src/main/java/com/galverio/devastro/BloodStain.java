/*
 * A temporary blood decal. It grows to full size over its first 0.075 seconds, fades out, and is
 * removed once its randomised duration has passed on the game timer. The nag screen can move its
 * layer, scale its opacity and read its position through NagScreenCharacter. Only the actor is
 * registered; its body is never added to the map.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.HashMap;

public class BloodStain implements Actor, NagScreenCharacter {
	private Sprite sprite;
	/**
	 * duration is the lifetime in game-timer seconds, used by think() and as the easing end point;
	 * fadeOutInterval is also passed to the easing in render().
	 */
	private float duration = 20 + Random.nextFloat() * 5;
	private float fadeOutInterval = 2 + Random.nextFloat() * 2;
	private float expandTime = 0.075f;
	private float timeCreated;
	private GameContext gameContext;
	private Body body;
	private float nagScreenOpacity = 1.0f;

	public BloodStain(GameContext gameContext, Point position, String variantName) {
		this.gameContext = gameContext;

		Variant variant = VariantLoader.getInstance().getVariant(variantName);
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
		this.sprite = new Sprite(spriteDefinition);
		this.sprite.setCurrentFrame(variant.spriteFrame);
		this.sprite.setLayer(Layer.BLOOD);

		// A body with no material; here it only holds the position and the box size, which is
		// taken from frame 0.
		this.body = new Body(this, Material.NONE);
		this.body.addBox(spriteDefinition.getFrame(0).width, spriteDefinition.getFrame(0).height);
		this.body.setPosition(position);

		// Age is measured on the game timer, so it follows that timer rather than wall-clock time.
		this.timeCreated = gameContext.game.getTimer().now();

		gameContext.game.addActor(this);
	}

	public void destroy() {
	}

	public Body getBody() {
		return this.body;
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	public void link(HashMap<Integer, Actor> objects) {
	}

	public void render() {
		float age = gameContext.game.getTimer().now() - this.timeCreated;

		// Grows linearly to full size: at age 0.03, scale = 0.03 / 0.075 = 0.4; from 0.075 on it
		// stays at 1.
		float scale = Math.min(age, this.expandTime) / this.expandTime;
		float opacity = Easing.easeOutLinear(age, this.fadeOutInterval, this.duration);

		Camera currentCamera = gameContext.gameView.getCurrentCamera();

		sprite.setPosition(currentCamera.gameToScreen(body.getPosition()));
		// The nag-screen opacity multiplies the time-based fade.
		sprite.setOpacity(this.nagScreenOpacity * opacity);
		sprite.setScale(scale * currentCamera.getZoom());
		Renderer.drawSprite(this.sprite);
	}

	@Override
	public float think() {
		float age = gameContext.game.getTimer().now() - this.timeCreated;
		// The time left is returned as the next think delay. For example, a stain created at 10
		// with duration 22, thinking at 12, returns 20. Once the value reaches 0 or below, the
		// stain removes itself.
		float remaining = this.duration - age;

		if (remaining <= 0) {
			gameContext.game.removeActor(this);
		}

		return remaining;
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	@Override
	public void setNagScreenLayerOffset(int layerOffset) {
		// The nag screen shifts the stain by an offset relative to the BLOOD layer value.
		this.sprite.setLayer(Layer.BLOOD.value + layerOffset);
	}

	@Override
	public void setNagScreenOpacity(float opacity) {
		this.nagScreenOpacity = opacity;
	}

	@Override
	public Point getNagScreenPosition() {
		return this.body.getPosition();
	}
}
