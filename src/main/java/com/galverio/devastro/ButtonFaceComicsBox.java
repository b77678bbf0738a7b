/*
 * A button face that draws its text inside a comics caption box with a zero offset, ignoring the
 * hot flag. Its size is the box's size, which render sets from the measured text, so getWidth and
 * getHeight reflect the last rendered text. The text goes 7 pixels right and down from the box
 * corner, one layer value above it.
 */
package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Point;

public class ButtonFaceComicsBox implements ButtonFace {

	private Font font;
	private String text;
	
	private Point relativePosition = new Point(0, 0);

	private Layer layer;
	
	private ComicsBoxCaption box;
	
	public ButtonFaceComicsBox(String text, Layer layer, Font font) {
		this.text = text;
		this.layer = layer;
		this.font = font;

		box = new ComicsBoxCaption(layer);
	}
	
	@Override
	public Point getRelativePosition() {
		return relativePosition;
	}

	@Override
	public float getHeight() {
		return box.getHeight();
	}

	@Override
	public float getWidth() {
		return box.getWidth();
	}

	@Override
	public void render(Point position, boolean hot) {		
		// Box sized to fit the text
		float opacity = 1f;
		
		float textWidth = font.width(text, 1, 0);
		float textHeight = font.height(1);

		box.setContentWidth(textWidth);
		box.setContentHeight(textHeight);
		box.render(position, 1f, 1f);

		// Text
		font.draw(text, position.x + 7, position.y + 7, layer.value + 1, 1, opacity, 0);
	}
}
