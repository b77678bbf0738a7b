/*
 * Offset, width and height all follow the sprite's current frame times its horizontal and vertical
 * scale. Changing the frame elsewhere therefore also moves and resizes the area Button tests for
 * the mouse.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Uses the sprite's current frame for its size and drawing,
 * regardless of the button's hot state.
 *
 */
public class ButtonFaceStatic implements ButtonFace {

	private Sprite sprite;
	
	public ButtonFaceStatic(Sprite sprite) {
		this.sprite = sprite;		
	}
	
	@Override
	public Point getRelativePosition() {
		// Example: current frame 2 with offset (4, -6) and scales 2 and 1 gives (8, -6).
		int frame = sprite.getCurrentFrame();
		Point result = new Point(sprite.getSprite().getFrame(frame).relativePosition);
		result.x *= sprite.getScaleHorizontal();
		result.y *= sprite.getScaleVertical();
		return result;
	}

	@Override
	public float getWidth() {
		int frame = sprite.getCurrentFrame();
		return sprite.getSprite().getWidth(frame) * sprite.getScaleHorizontal();
	}

	@Override
	public float getHeight() {
		int frame = sprite.getCurrentFrame();
		return sprite.getSprite().getHeight(frame) * sprite.getScaleVertical();
	}

	@Override
	public void render(Point position, boolean hot) {
		sprite.setPosition(position);
		Renderer.drawSprite(sprite);
	}
}
