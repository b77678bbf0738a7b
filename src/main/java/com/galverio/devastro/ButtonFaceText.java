/*
 * A button face that draws its text in one shared small white font, with a zero offset and no
 * change when hot. Its width is the measured text width and its height the font height.
 */
package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Point;

/**
 * This button face can render text on a default font.
 *
 */
public class ButtonFaceText implements ButtonFace {

	/**
	 * Loaded once when the class initialises and shared by all text faces.
	 */
	private static Font font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_WHITE);
	
	private static float OPACITY = 1f;
	private static float SCALE = 1f;
	
	private String text;
	private int layer;
	
	private Point relativePosition = new Point(0, 0);
	
	public ButtonFaceText(String text, int layer) {
		this.text = text;
		this.layer = layer;
	}
	
	@Override
	public Point getRelativePosition() {
		return relativePosition;
	}

	@Override
	public float getHeight() {
		return font.height(1);
	}

	@Override
	public float getWidth() {
		return font.width(text, 1, 0);
	}

	@Override
	public void render(Point position, boolean hot) {
		font.draw(text, position.x, position.y, layer, SCALE, OPACITY, 0f);
	}
}
