/*
 * An indestructible static obstacle. It can be built from map properties or from an explicit
 * variant and position; both constructors share initialize. That method sets up the sprite, builds
 * the collision body, registers the actor and adds the body to the map as static. The barrier has
 * infinite energy, never thinks and plays no sound.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class Barrier implements Actor {
	private Body body;
	private GameContext gameContext;
	private Sprite sprite;

	public Barrier(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;
		String variantName = properties.get("variant").toString();
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();

		initialize(variantName, x, y);
	}

	/**
	 * For callers that place a barrier directly, without a property map.
	 */
	public Barrier(GameContext gameContext, String variantName, float x, float y) {
		this.gameContext = gameContext;

		initialize(variantName, x, y);
	}

	/**
	 * gameContext must be assigned before this runs, because the method registers the actor and
	 * body through it.
	 */
	private void initialize(String variantName, float x, float y) {
		Variant variant = VariantLoader.getInstance().getVariant(variantName);
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);

		this.sprite = new Sprite(spriteDefinition);
		this.sprite.setLayer(Layer.BARRIER);
		this.sprite.setCurrentFrame(variant.spriteFrame);

		body = new Body(this, Material.BARRIER);
		body.setPosition(x, y);

		for (SpriteBox box : this.sprite.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}

		gameContext.game.addActor(this);
		gameContext.game.getMap().addStatic(body);
	}

	public void render() { 
		Camera currentCamera = gameContext.gameView.getCurrentCamera();

		sprite.setPosition(currentCamera.gameToScreen(body.getPosition()));
		sprite.setScale(currentCamera.getZoom());
		Renderer.drawSprite(this.sprite);
	}

	public Body getBody() {
		return this.body;
	}

	@Override
	public Energy getEnergy() {
		// Returns the shared infinite-energy instance rather than energy of its own.
		return EnergyInfinite.getInstance();
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

	public void destroy() {
	}

	public void link(HashMap<Integer, Actor> objects) {
	}
}
