/*
 * Builds a map building actor from a properties map. It looks up its variant, takes its sprite and
 * collision boxes from that variant's sprite, and registers itself as an actor and its body as a
 * static map body. On each think it checks its energy. The first time energy reaches zero or
 * below, explode spawns an explosion and either swaps the building for a Barrier of the wreck
 * variant or turns its body into a barrier. It then starts black smoke and counts the building in
 * the play statistics.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

/**
 * A destructible building placed on the map.
 *
 */
public class Building implements Actor {

	/**
	 * Passed to energy.ignore for every building. The field is static and not final, so a change
	 * applies only to buildings created after it.
	 */
	private static float DAMAGE_IGNORE_LIMIT = 0.7f;

	private Sprite sprite;
	
	private Body body;
	private EnergyNormal energy;
	
	private GameContext gameContext;
	
	/**
	 * Set at the end of explode, so think explodes a building only once, including after the
	 * zero-energy placement case.
	 */
	private boolean exploded;
	
	private String variantName;
	
	public Building(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;
		exploded = false;
		
		// The variant, x, y and energy keys must all be present, and the variant must resolve, or
		// the constructor fails before registering anything.
		variantName = properties.get("variant").toString();

		Variant variant = VariantLoader.getInstance().getVariant(variantName);		
		
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.BUILDING);
		
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		
		// Creating body
		body = new Body(this, Material.BUILDING);
		body.setPosition(x, y);
				
		// Creating collisional boxes
		for (Box box : sprite.getSprite().getBoxes(SpriteBoxType.COLLISION))
			body.addBox(box);
		
		// Property: energy
		float energyValue = properties.get("energy").toFloat();		
		energy = new EnergyNormal();
		energy.set(energyValue);
		energy.ignore(DAMAGE_IGNORE_LIMIT);
		
		gameContext.game.addActor(this);
		gameContext.game.getMap().addStatic(body);
				
		// A building placed with zero energy turns into its wreck at once, with no explosion
		// effect. Registered first, so that the wreck swap removes it again.
		if (energy.get() == 0)
			explode(false);
	}
	
	@Override
	public void destroy() {}

	@Override
	public Energy getEnergy() {
		return energy;
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {}
	
	@Override
	public void render() {
		Camera camera = gameContext.gameView.getCurrentCamera();
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		// Frame 1 is shown at energy 0.5 or less, frame 0 above it: 0.6 draws frame 0, 0.5 draws
		// frame 1.
		sprite.setCurrentFrame(energy.get() <= 0.5 ? 1 : 0);
		sprite.setScale(camera.getZoom());
		Renderer.drawSprite(sprite);
	}

	@Override
	public float think() {
		if (!exploded && energy.get() <= 0)
			explode(true);
		return 0;
	}

	@Override
	public Body getBody() {
		return body;
	}
	
	private void explode(boolean spawnExplosion) {
		if (spawnExplosion)
			new Explosion(gameContext, body.getPosition(), new ExplosionTypeBuilding());
		
		// If there's no wreck variant for this building,
		// just set its material to barrier
		String wreckVariantName = variantName + "-wreck";
		Variant wreckVariant = VariantLoader.getInstance().getVariant(wreckVariantName);
		if (wreckVariant != null) {
			// Body and actor are removed before the Barrier is created at the same coordinates, so
			// the wreck replaces the building in the map and the actor list rather than
			// overlapping it.
			gameContext.game.getMap().remove(body);
			gameContext.game.removeActor(this);
			new Barrier(gameContext, wreckVariantName, body.getPosition().x, body.getPosition().y);
		} else
			body.setMaterial(Material.BARRIER);
		
		SmokeGeneratorParameters sgp = new SmokeGeneratorParameters();
		sgp.direction = new Vector2d(-1f, -6f);
		sgp.minInterval = 0.5f;
		sgp.maxInterval = 1.5f;
		sgp.smokeType = SmokeType.BLACK;
		sgp.position = body.getPosition();
		new SmokeGenerator(gameContext, sgp);
		
		// Counted once per building, including one placed with zero energy.
		gameContext.playStatistics.buildings++;
		
		exploded = true;
	}
	
	@Override
	public SoundSource getSoundSource() {
		return null;
	}
}
