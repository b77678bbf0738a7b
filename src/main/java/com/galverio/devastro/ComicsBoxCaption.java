package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Static caption type of comics text box. For displaying level info and hints.
 */
public class ComicsBoxCaption implements ComicsBox {


	//-- constants
	private static String[] captionSpriteNames = new String[] { 
		"caption-inside", "caption-bottom", "caption-left-bottom", 
		"caption-left", "caption-left-top", "caption-top", 
		"caption-right-top", "caption-right", "caption-right-bottom", };
	
	//-- member fields
	/** Sprites which make up the drawing of this box. */
	private Sprite[] sprites;
	/** Relative offset of the box from the given screen position. */
	private float dx = 0.0f, dy = 0.0f;
	/** Width of content. */
	private float contentWidth;
	/** Height of content. */
	private float contentHeight;
	/** Layer to draw at. */
	private Layer layer = Layer.CAPTION;
	
	public ComicsBoxCaption() {
		loadSprites();
	}

	/**
	 * The layer must be assigned before loadSprites(), because each sprite takes the layer at
	 * creation.
	 */
	public ComicsBoxCaption(Layer layer) {
		// layer must be set before sprites are created
		this.layer = layer;
		loadSprites();
	}

	@Override
	public void setContentWidth(float contentWidth) {
		this.contentWidth = contentWidth;
	}

	@Override
	public void setContentHeight(float contentHeight) {
		this.contentHeight = contentHeight;
	}

	// load sprites
	private void loadSprites() {
		sprites = new Sprite[captionSpriteNames.length];
		for(int i = 0; i < captionSpriteNames.length; i++) {
			SpriteDefinition spriteDefinition = SpriteLoader.getSprite(captionSpriteNames[i]);
			sprites[i] = new Sprite(spriteDefinition);
			sprites[i].setLayer(layer);
		}
	}
	
	@Override
	public Point render(Point screenPosition, float scale, float opacity) {
		// set base position
		Point position = new Point(screenPosition);
		position.x += scale * dx;
		position.y += scale * dy;
		// Each index follows captionSpriteNames. There is an 8-unit border on every side, and the
		// side pieces stretch by contentHeight / 4.
		sprites[0].setPosition(position.x + scale * 8, position.y + scale * 8);
		sprites[0].setScale(scale * contentWidth / 8, scale * contentHeight / 8);
		sprites[1].setPosition(position.x + scale * 8, position.y + scale * (8 + contentHeight));
		sprites[1].setScale(scale * contentWidth / 8, scale);
		sprites[2].setPosition(position.x, position.y + scale * (8 + contentHeight));
		sprites[2].setScale(scale, scale);
		sprites[3].setPosition(position.x, position.y + scale * 8);
		sprites[3].setScale(scale, scale * contentHeight / 4);
		sprites[4].setPosition(position);
		sprites[4].setScale(scale, scale);
		sprites[5].setPosition(position.x + scale * 8, position.y);
		sprites[5].setScale(scale * contentWidth / 8, scale);
		sprites[6].setPosition(position.x + scale * (8 + contentWidth), position.y);
		sprites[6].setScale(scale, scale);
		sprites[7].setPosition(position.x + scale * (8 + contentWidth), position.y + scale * 8);
		sprites[7].setScale(scale, scale * contentHeight / 4);
		sprites[8].setPosition(position.x + scale * (8 + contentWidth), position.y + scale * (8 + contentHeight));
		sprites[8].setScale(scale, scale);
		
		// set opacity then render
		for(Sprite sprite: sprites) {
			sprite.setOpacity(opacity);
			Renderer.drawSprite(sprite);
		}
		
		// set top-left position for inner text
		position.x += scale * 8;
		position.y += scale * 8;
		return position;
	}

	@Override
	public float getWidth() {
		return contentWidth + 8 + 8;
	}

	@Override
	public float getHeight() {
		return contentHeight + 8 + 8;
	}

	@Override
	public void setRelativePosition(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}

}
