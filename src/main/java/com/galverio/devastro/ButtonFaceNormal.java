package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Renders the sprite as a button capable of accepting user input.
 * The sprite's frame is chosen from the button state (frame 0 normal, frame 1 hot).
 *
 */
public class ButtonFaceNormal implements ButtonFace {

	private Sprite sprite;
	
	public ButtonFaceNormal(Sprite sprite) {
		this.sprite = sprite;		
	}
	
	@Override
	public Point getRelativePosition() {
		// Uses frame 0 for offset and size, so frame 1 (hot) must have the same geometry.
		Point result = new Point(sprite.getSprite().getFrame(0).relativePosition);
		result.x *= sprite.getScaleHorizontal();
		result.y *= sprite.getScaleVertical();
		return result;
	}

	@Override
	public float getWidth() {
		return sprite.getSprite().getWidth(0) * sprite.getScaleHorizontal();
	}

	@Override
	public float getHeight() {
		return sprite.getSprite().getHeight(0) * sprite.getScaleVertical();
	}

	@Override
	public void render(Point position, boolean hot) {
		sprite.setPosition(position);
		sprite.setCurrentFrame(hot ? 1 : 0);
		Renderer.drawSprite(sprite);
	}
}
