/*
 * Floating icon drawn above a carrying body, using the variant's sprite and frame. think advances
 * shakeTime only while the motion tracker reports movement, and render turns shakeTime into a bob.
 * The icon therefore sways while the body moves and holds its offset at rest.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class PortableItemIcon {
	private Sprite sprite;
	private Body body;
	private MotionTracker motionTracker;
	private GameContext gameContext;
	private float shakeTime;
	
	public PortableItemIcon(GameContext gameContext, Body body, MotionTracker motionTracker, String variantName) {
		this.gameContext = gameContext;
		this.body = body;
		this.motionTracker = motionTracker;
		Variant variant = VariantLoader.getInstance().getVariant(variantName);
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
		this.sprite = new Sprite(spriteDefinition);
		this.sprite.setCurrentFrame(variant.spriteFrame);
		this.sprite.setLayer(Layer.CARRY_ICON);
	}
	
	public void render() {
		Point spritePos = this.gameContext.gameView.getCurrentCamera().gameToScreen(this.body.getPosition());
		// The icon sits 42 screen pixels above the body's screen point, then bobs up to 2 pixels
		// on a sine of shakeTime times 15.
		spritePos.y -= 42;
		spritePos.y += 2.0 * Math.sin(this.shakeTime * 15.0f);
		this.sprite.setPosition(spritePos);
		Renderer.drawSprite(sprite);
	}
	
	public void think() {
		if (this.motionTracker.moving()) {
			this.shakeTime += this.gameContext.game.getTimer().delta();
		}
	}
	
	/**
	 * Appends "-icon", so "crate" becomes "crate-icon".
	 */
	public static String createVariantName(String portableItemVariantName) {
		return portableItemVariantName + "-icon";
	}
}
