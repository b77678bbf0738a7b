package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Bubble type of comics text box. Used for game elements.
 */
public class ComicsBoxBubble implements ComicsBox {

	//-- constants
	private static String[] bubbleSpriteNames = new String[] { 
		"bubble-out", "bubble-inside", 
		"bubble-bottom", "bubble-left-bottom", "bubble-left", "bubble-left-top", 
		"bubble-top", "bubble-right-top", "bubble-right", "bubble-right-bottom" };
	
	//-- member fields
	/** Sprites which make up the drawing of this box. */
	private Sprite[] sprites;
	/** Relative offset of arrow bottom-most point from top-left corner of box. */
	private float dx = 0.0f, dy = 0.0f;
	/** Width of content. */
	private float contentWidth;
	/** Height of content. */
	private float contentHeight;
	
	public ComicsBoxBubble() {
		loadSprites();
	}

	@Override
	public void setContentWidth(float contentWidth) {
		// Content width is at least 51, so that the bottom-edge piece sprites[2], stretched by
		// (contentWidth - 51) / 8, never gets a negative scale.
		this.contentWidth = Math.max(51, contentWidth);
	}

	@Override
	public void setContentHeight(float contentHeight) {
		this.contentHeight = contentHeight;
	}

	// load sprites
	private void loadSprites() {
		sprites = new Sprite[bubbleSpriteNames.length];
		for(int i = 0; i < bubbleSpriteNames.length; i++) {
			SpriteDefinition spriteDefinition = SpriteLoader.getSprite(bubbleSpriteNames[i]);
			sprites[i] = new Sprite(spriteDefinition);
			sprites[i].setLayer(Layer.BUBBLE);
		}
	}
	
	@Override
	public Point render(Point screenPosition, float scale, float opacity) {
		// set base position
		Point position = new Point(screenPosition);
		position.x += scale * dx;
		position.y += scale * dy;

		// offset position so bottom-most point in arrow points at relative point
		position.x += scale * 10;
		position.y -= scale * 13;
		
		// Each sprite index matches a name in bubbleSpriteNames; reordering that array breaks this
		// layout. Edge pieces are stretched by the content size divided by their native size (24
		// or 16).
		sprites[0].setPosition(position);
		sprites[0].setScale(scale, scale);
		sprites[1].setPosition(position.x, position.y - scale * contentHeight);
		sprites[1].setScale(scale * contentWidth / 24, scale * contentHeight / 24);
		sprites[2].setPosition(position.x + scale * 51, position.y);
		sprites[2].setScale(scale * (contentWidth - 51) / 8, scale);
		sprites[3].setPosition(position.x - scale * 24, position.y);
		sprites[3].setScale(scale, scale);
		sprites[4].setPosition(position.x - scale * 24, position.y - scale * contentHeight);
		sprites[4].setScale(scale, scale * contentHeight / 16);
		sprites[5].setPosition(position.x - scale * 24, position.y - scale * (24 + contentHeight));
		sprites[5].setScale(scale, scale);
		sprites[6].setPosition(position.x, position.y - scale * (24 + contentHeight));
		sprites[6].setScale(scale * contentWidth / 24, scale);
		sprites[7].setPosition(position.x + scale * contentWidth, position.y - scale * (24 + contentHeight));
		sprites[7].setScale(scale, scale);
		sprites[8].setPosition(position.x + scale * contentWidth, position.y - scale * contentHeight);
		sprites[8].setScale(scale, scale * contentHeight / 16);
		sprites[9].setPosition(position.x + scale * contentWidth, position.y);
		sprites[9].setScale(scale, scale);
		
		// set opacity then render
		for(Sprite sprite: sprites) {
			sprite.setOpacity(opacity);
			Renderer.drawSprite(sprite);
		}

		// set top-left position for inner text
		position.y -= scale * contentHeight;
		return position;
	}

	@Override
	public float getWidth() {
		return contentWidth + 24 + 24;
	}

	@Override
	public float getHeight() {
		// The 13 is the arrow-tip offset used in render(); the 52 is a fixed value with no shown
		// breakdown.
		return contentHeight + 52 + 13;
	}

	@Override
	public void setRelativePosition(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}

}
