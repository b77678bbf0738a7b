/*
 * Destructible scenery built from map properties. The variant picks the sprite and frame, and x
 * and y place a body that takes the sprite's collision boxes. The barrel registers itself as an
 * actor and adds its body to the map as static. Every 0.2 seconds think() checks its energy; once
 * it drops below zero, the barrel spawns a grenade-type explosion and a smudge, then removes both
 * itself and its body.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class Barrel implements Actor {
	private final static float THINK_INTERVAL = 0.2f;

	private Body body;
	private GameContext gameContext;
	private Sprite sprite;
	private Energy energy;

	public Barrel(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;

		String variantName = properties.get("variant").toString();
		Variant variant = VariantLoader.getInstance().getVariant(variantName);
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);

		this.sprite = new Sprite(spriteDefinition);
		this.sprite.setLayer(Layer.BARREL);
		this.sprite.setCurrentFrame(variant.spriteFrame);
		// The barrel holds its own EnergyNormal, which other code can reduce; think() reads it.
		this.energy = new EnergyNormal();

		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();

		body = new Body(this, Material.BARREL);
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
		return this.energy;
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	@Override
	public float think() {
		// The test is strictly below zero, so energy of exactly 0 does not explode.
		if (this.energy.get() < 0)
			explode();

		return THINK_INTERVAL;
	}

	private void explode() {
		new Explosion(this.gameContext, body.getPosition(), new ExplosionTypeGrenade());
		ExplosionSmudge.create(this.gameContext, body.getPosition(), 0.75f, 0.75f);

		this.gameContext.game.removeActor(this);
		// The body is removed from the map with remove, because the constructor added it with
		// addStatic.
		this.gameContext.game.getMap().remove(body);
	}

	public void destroy() {
	}

	public void link(HashMap<Integer, Actor> objects) {
	}
}
