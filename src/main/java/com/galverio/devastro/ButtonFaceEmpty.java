package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Intentionally draws nothing.
 * Required for buttons that work as an overlay
 * and play audio cues but don't need to render any images.
 *
 */
public class ButtonFaceEmpty implements ButtonFace {

	/**
	 * The size is given by the caller and only affects hit testing; nothing is drawn.
	 */
	private float width;
	private float height;
	
	private Point relativePosition = new Point(0, 0);

	public ButtonFaceEmpty(float width, float height) {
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
	public void render(Point position, boolean hot) {}
}
