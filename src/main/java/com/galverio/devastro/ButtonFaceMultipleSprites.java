package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Allows to combine an arbitrary amount of sprites into one button face.
 * 
 * <p>
 * The width and height of the complex button is defined beforehand,
 * and it's the responsibility of a user to calculate these values correctly.
 * </p>
 * 
 */
public class ButtonFaceMultipleSprites implements ButtonFace {

	private float width;
	private float height;
	private Sprite[] sprites;
	
	/**
	 * Always (0, 0), so the caller's width and height must cover all the sprites from the button's
	 * origin.
	 */
	private Point relativePosition = new Point(0, 0);

	public ButtonFaceMultipleSprites(float width, float height, Sprite... spriteInstances) {
		this.sprites = spriteInstances;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public Point getRelativePosition() {
		return relativePosition;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void render(Point position, boolean hot) {
		// Every sprite is drawn at the same position and must have a hot frame 1.
		for (Sprite sprite : sprites) {
			sprite.setCurrentFrame(hot ? 1 : 0);
			sprite.setPosition(position);
			Renderer.drawSprite(sprite);
		}
	}
}
