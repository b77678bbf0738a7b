/*
 * Places a piece of static scenery described by level properties. The "variant" property selects a
 * sprite and its frame, "x" and "y" set the position, and the sprite's terrain boxes become this
 * actor's collision body. Any deep or shallow water boxes in the same sprite are handed to
 * separate water actors placed at the same point. The constructor registers the actor and its body
 * with the game, and think never asks to run again.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.HashMap;
import java.util.List;

public class Terrain implements Actor {
	private Body body;
	private Sprite sprite;
	private GameContext gameContext;
	
	public Terrain(GameContext context, HashMap<String, PropertyValue> properties) {
		gameContext = context;
		// loadSprite has to run before setupBody, because setupBody reads its boxes from the
		// sprite created here.
		loadSprite(properties);
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		
		setupBody(x, y);
		
		gameContext.game.addActor(this);
		gameContext.game.getMap().add(body);
	}

	private void setupBody(float x, float y) {
		body = new Body(this, Material.TERRAIN);
		body.setPosition(x, y);
		
		// A sprite with no terrain boxes gives a body with no boxes, which is still added to the
		// map.
		List<SpriteBox> terrainBoxes = sprite.getSprite().getBoxes(SpriteBoxType.TERRAIN);
		for (SpriteBox spriteBox : terrainBoxes) {
			body.addBox(spriteBox);
		}
		
		// Water boxes of the sprite get separate water actors with their own bodies.
		
		List<SpriteBox> waterDeepBoxes = sprite.getSprite().getBoxes(SpriteBoxType.WATER_DEEP);
		// Each water kind gets at most one actor, which holds all boxes of that kind. No actor is
		// created when the sprite has none.
		if (!waterDeepBoxes.isEmpty()) {		
			WaterDeep waterDeep = new WaterDeep(gameContext, new Point(x, y));
			for (SpriteBox spriteBox : waterDeepBoxes) {
				waterDeep.getBody().addBox(spriteBox);
			}
			waterDeep.addToMap();
		}
		
		List<SpriteBox> waterShallowBoxes = sprite.getSprite().getBoxes(SpriteBoxType.WATER_SHALLOW);
		if (!waterShallowBoxes.isEmpty()) {
			WaterShallow waterShallow = new WaterShallow(gameContext, new Point(x, y));
			for (SpriteBox spriteBox : waterShallowBoxes) {
				waterShallow.getBody().addBox(spriteBox);
			}
			waterShallow.addToMap();
		}
	}

	private void loadSprite(HashMap<String, PropertyValue> properties) {
		// HashMap.get returns null for a missing key, so a level entry without "variant" makes
		// this call throw a NullPointerException. The same holds for "x" and "y".
		String variantName = properties.get("variant").toString();
		Variant variant = VariantLoader.getInstance().getVariant(variantName);
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.TERRAIN);
		sprite.setCurrentFrame(variant.spriteFrame);
	}

	@Override
	public void render() {
		Camera camera = gameContext.gameView.getCurrentCamera();
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		sprite.setScale(camera.getZoom());
		Renderer.drawSprite(sprite);
	}

	@Override
	public float think() {
		// THINK_NEVER is returned, which is what actors with nothing to update return.
		return Game.THINK_NEVER;
	}

	@Override
	public void destroy() {
		gameContext.game.getMap().remove(body);
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public SoundSource getSoundSource() {
		// Terrain makes no sound, so callers must accept a null sound source here.
		return null;
	}
}
