package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.HashMap;

/**
 * Cloud between layers, which floats gently across screen.
 */
public class Cloud implements Actor {

	//-- constants
	private static float SCALE_CLOUDS = 5.0f, SCALE_SHADOWS = SCALE_CLOUDS * 2.0f * 1.3f;

	//-- member fields
	/** Sprite we render. */
	private Sprite spriteInstanceCloud, spriteInstanceShadow;
	/** Game context. */
	private GameContext gameContext;
	/** Mechanical body. */
	private Body body;
	/** Z distance. */
	private float z;
	/** Opacity. */
	private float opacity;
	/** Wind object we control our movement from. */
	private Wind wind;
	/** Bounding size used for wrapping around map edges. */
	private float width, height;

	/**
	 * Frame spriteFrame of the variant's sprite is the cloud and frame spriteFrame + 1 is its
	 * shadow. Properties "variant", "z", "opacity", "x" and "y" are all required.
	 */
	public Cloud(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;

		// get variant ID
		String variantName = properties.get("variant").toString();
		// load appropriate variant from which to get sprites
		Variant variant = VariantLoader.getInstance().getVariant(variantName);
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
		// create sprites
		spriteInstanceCloud = new Sprite(spriteDefinition);
		spriteInstanceCloud.setCurrentFrame(variant.spriteFrame);
		spriteInstanceCloud.setLayer(Layer.CLOUD);
		spriteInstanceShadow = new Sprite(spriteDefinition);
		spriteInstanceShadow.setCurrentFrame(variant.spriteFrame + 1);
		spriteInstanceShadow.setLayer(Layer.CLOUD_SHADOW);

		// store z distance
		z = properties.get("z").toFloat();

		// opacity
		opacity = properties.get("opacity").toFloat();

		// create position
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();

		// create mechanical body
		body = new Body(this, Material.NONE);
		body.setPosition(x, y);
		
		// calculate bounding for wrapping around
		float cloudWidth = spriteDefinition.getFrame(variant.spriteFrame).width * SCALE_CLOUDS;
		float cloudHeight = spriteDefinition.getFrame(variant.spriteFrame).height * SCALE_CLOUDS;
		float shadowWidth = spriteDefinition.getFrame(variant.spriteFrame + 1).width * SCALE_SHADOWS;
		float shadowHeight = spriteDefinition.getFrame(variant.spriteFrame + 1).height * SCALE_SHADOWS;
		// The wrap margin covers whichever is larger: the scaled cloud, or the shadow pushed out
		// by its z offset. For example, with z = 0.2 the shadow is shifted 50 across and 80 down.
		width = Math.max(cloudWidth, shadowWidth + z * 250);
		height = Math.max(cloudHeight, shadowHeight + z * 400);

		// add self to game actor list
		gameContext.game.addActor(this);
	}

	@Override
	public void destroy() {
		// not used
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	/**
	 * Only the first Wind found in the map order is used. With no Wind, think() returns -1 and the
	 * cloud stays still.
	 */
	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// use the first wind object found
		for(Actor actor: objects.values()) {
			if(actor instanceof Wind) {
				wind = (Wind)actor;
				break;
			}
		}
	}

	@Override
	public void render() {
		Camera currentCamera = gameContext.gameView.getCurrentCamera();
		// draw sprite
		spriteInstanceCloud.setPosition(currentCamera.gameToScreen(body.getPosition(), z));
		spriteInstanceCloud.setScale(currentCamera.getZoom() * SCALE_CLOUDS);
		spriteInstanceCloud.setOpacity(opacity);
		Point position = new Point(body.getPosition());
		position.x += -z * 250;
		position.y += z * 400;
		spriteInstanceShadow.setPosition(currentCamera.gameToScreen(position));
		spriteInstanceShadow.setScale(currentCamera.getZoom() * SCALE_SHADOWS);
		// The shadow is drawn at half the cloud's opacity.
		spriteInstanceShadow.setOpacity(opacity / 2.0f);
		Renderer.drawSprite(spriteInstanceCloud);
		Renderer.drawSprite(spriteInstanceShadow);
	}

	@Override
	public float think() {
		// only think if wind is defined
		if(wind == null) {
			return Game.THINK_NEVER;
		}
		// apply wind force
		Point position = body.getPosition();
		// Movement is scaled by the timer delta, so the speed does not depend on frame rate.
		float dx = wind.getVector().x * gameContext.game.getTimer().delta();
		float dy = wind.getVector().y * gameContext.game.getTimer().delta();
		position.x += dx;
		position.y += dy;
		// wrap around edges
		if(dx > 0.0f) {
			// travelling right
			if(position.x - width > gameContext.game.getMap().getWidth()) {
				position.x = -width;
			}
		}
		else {
			// travelling left
			if(position.x + width < 0.0f) {
				position.x = gameContext.game.getMap().getWidth() + width;
			}
		}
		if(dy > 0.0f) {
			// travelling towards increasing y
			if(position.y - height > gameContext.game.getMap().getHeight()) {
				position.y = -height;
			}
		}
		else {
			// travelling towards decreasing y
			if(position.y + height < 0.0f) {
				position.y = gameContext.game.getMap().getHeight() + height;
			}
		}
		body.setPosition(position);
		return 0.0f;
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

}
