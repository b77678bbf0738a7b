package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Point;

/**
 * Comics-book style of text.
 */
public class ComicsTextRenderer implements TextRenderer {
	
	//-- member fields
	/** Font to use. */
	private Font font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_BLACK);
	/** Text we display. */
	private String[] text;
	/** Box type we're drawing in. */
	private ComicsBox box;
	/** Layer we draw text at. */
	private Layer textLayer;
	
	/**
	 * Only BUBBLE and CAPTION create a box. For any other type the box stays null, and setText()
	 * would then fail.
	 */
	public ComicsTextRenderer(ComicsTextType comicsTextType) {
		createBox(comicsTextType);
		setTextLayer(comicsTextType);
	}
	
	public ComicsTextRenderer(ComicsTextType comicsTextType, String[] text) {
		createBox(comicsTextType);
		setTextLayer(comicsTextType);
		setText(text);
	}

	// create box we draw in, matching the given type
	private void createBox(ComicsTextType comicsTextType) {
		switch(comicsTextType) {
		case BUBBLE:
			box = new ComicsBoxBubble();
			break;
		case CAPTION:
			box = new ComicsBoxCaption();
			break;
		default:
			break;
		}
	}

	/**
	 * Box sizes are recomputed from the text at unit scale. Changing the text later without
	 * calling this leaves the box sized for the old text.
	 */
	@Override
	public void setText(String[] text) {
		this.text = text;
		// calculate content width/height and pass to box
		box.setContentWidth(getContentWidth());
		box.setContentHeight(getContentHeight());
	}

	public void setTextLayer(ComicsTextType comicsTextType) {
		switch(comicsTextType) {
		case BUBBLE:
			textLayer = Layer.BUBBLE_TEXT;
			break;
		case CAPTION:
			textLayer = Layer.CAPTION_TEXT;
			break;
		default:
			break;
		}
	}

	@Override
	public void setText(String text) {
		setText(new String[] { text });
	}

	@Override
	public void render(Point screenPosition, float scale, float opacity) {
		if(text != null) {
			// only render if text exists
			Point position = box.render(screenPosition, scale, opacity);
			// go through lines and render at each position on screen
			for(String line: text) {
				// Each line moves down by one font height at the current scale.
				font.draw(line, position.x, position.y, textLayer.value, scale, opacity, 0.0f);
				position.y += font.height(1.0f) * scale;
			}
		}
	}

	/* Calculate width of text as it will appear in box. */
	private float getContentWidth() {
		float contentWidth = 0.0f;
		if(text != null) {
			// find widest line of text
			for(String line: text) {
				// Width is that of the widest line. Null text gives 0, which a bubble then raises
				// to 51.
				contentWidth = Math.max(contentWidth, font.width(line, 1.0f, 0.0f));
			}
		}
		return contentWidth;
	}
	
	/* Calculate full text height when displaying in the game. */
	private float getContentHeight() {
		if(text == null) {
			return 0.0f;
		}
		return font.height(1.0f) * text.length;
	}
	
	@Override
	public float getWidth() {
		return box.getWidth();
	}
	
	@Override
	public float getHeight() {
		return box.getHeight();
	}

	@Override
	public void setRelativePosition(float dx, float dy) {
		box.setRelativePosition(dx, dy);
	}

	/**
	 * Only the text is dropped, not the box size. render() then draws nothing until setText() is
	 * called again.
	 */
	@Override
	public void clear() {
		text = null;
	}

}
