/*
 * Builds a saucer actor from map properties: it picks the gold or plain variant from the golden
 * flag, loads its sprite, gives it a static body made of the sprite's collision boxes and fills
 * its energy. It then registers itself with the game and the map. Each think call checks energy,
 * and the first time it is at or below zero explode runs. explode spawns an explosion and black
 * smoke, counts the saucer in the play statistics, and either swaps in a Barrier built from the
 * wreck variant or turns the body into barrier material. render projects the body position through
 * the current camera and also updates the sound source.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

public class Saucer implements Actor {
	private GameContext gameContext;
	private Body body;
	private EnergyNormal energy;
	private Sprite sprite;
	private float maxEnergy;
	private String variantName;
	private String wreckVariantName;
	private Variant wreckVariant;

	private boolean golden;
	/**
	 * Handed to EnergyNormal.ignore in the constructor; EnergyNormal decides how it affects
	 * incoming damage.
	 */
	private static float DAMAGE_IGNORE_LIMIT = 0.7f;
	/**
	 * Set at the end of explode, so think triggers the explosion only once even while energy stays
	 * at or below zero.
	 */
	private boolean exploded = false;
	private SoundSource soundSource;
	
	public Saucer(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;
		// The golden, x, y and energy keys must all be present, because HashMap.get returns null
		// for a missing key and the conversion call then throws.
		golden = properties.get("golden").toBoolean();
		variantName = golden ? "SaucerGold" : "Saucer";
		Variant variant = VariantLoader.getInstance().getVariant(variantName);
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.SAUCER);
		// For example "SaucerGold" looks up "SaucerGold-wreck"; if that lookup gives null, explode
		// keeps the body in place and only changes its material.
		wreckVariantName = variantName + "-wreck";
		wreckVariant = VariantLoader.getInstance().getVariant(wreckVariantName);
		if (wreckVariant == null) {
			Log.debug("Variant not found - " + wreckVariantName);
		} else {
			Log.debug("Saucer has a wreck variant! " + wreckVariantName);
		}
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		body = new Body(this, Material.SAUCER);
		body.setPosition(x, y);
		// Only boxes of the COLLISION type become part of the body.
		for(Box box : sprite.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}
		soundSource = new SoundSource(gameContext.gameView, body);

		maxEnergy = properties.get("energy").toFloat();
		energy = new EnergyNormal();
		energy.set(maxEnergy);
		energy.ignore(DAMAGE_IGNORE_LIMIT);

		// Registers both the actor and its body; when a wreck variant exists, explode undoes both
		// registrations.
		gameContext.game.addActor(this);
		gameContext.game.getMap().addStatic(body);
	}

	public boolean isGolden() {
		return golden;
	}

	public void render() {
		Camera camera = gameContext.gameView.getCurrentCamera();
		// Recomputed every frame, so the sprite follows both camera movement and zoom.
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		sprite.setScale(camera.getZoom());
		Renderer.drawSprite(sprite);
		soundSource.update();
	}

	public void destroy() {
	}

	public Energy getEnergy() {
		return energy;
	}

	public Body getBody() {
		return body;
	}

	public void link(HashMap<Integer, Actor> objects) {
	}

	public float think() {
		// Always returns 0.
		if (energy.get() <= 0 && !exploded) {
			explode();
		}
		return 0;
	}

	private void explode() {
		new Explosion(gameContext, body.getPosition(), new ExplosionTypeSaucer(golden));
		if (wreckVariant != null) {
			// The body's position is still read after it is removed from the map, so the Barrier
			// appears exactly where the saucer was.
			gameContext.game.getMap().remove(body);
			gameContext.game.removeActor(this);
			new Barrier(gameContext, wreckVariantName, body.getPosition().x, body.getPosition().y);
		} else {
			body.setMaterial(Material.BARRIER);
		}
		createBlackSmokeGenerator();
		// Incremented only once per saucer because of the exploded flag.
		gameContext.playStatistics.saucers++;
		exploded = true;
	}

	private void createBlackSmokeGenerator() {
		SmokeGeneratorParameters parameters = new SmokeGeneratorParameters();
		parameters.direction = new Vector2d(-1, -6);
		parameters.minInterval = 0.5f;
		parameters.maxInterval = 1.5f;
		parameters.smokeType = SmokeType.BLACK;
		// A new Point is built so that adding 40 to its y leaves the body's own position
		// unchanged.
		parameters.position = new Point(body.getPosition());
		parameters.position.y += 40;
		new SmokeGenerator(gameContext, parameters);
	}

	public SoundSource getSoundSource() {
		return null;
	}
}
