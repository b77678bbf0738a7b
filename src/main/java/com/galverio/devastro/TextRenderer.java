package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Text drawn at a screen point with a scale and opacity.
 */
public interface TextRenderer {
	public void render(Point screenPosition, float scale, float opacity);
	
	/**
	Sets text.
	@param text text to set
	*/
	public void setText(String text[]);
	
	/**
	Sets text.
	@param text text to set
	*/
	public void setText(String text);	
	
	public void setRelativePosition(float x, float y);
	
	/**
	Gets the width of the text.
	@return The width of the text.
	*/
	public float getWidth();
	
	/**
	Gets the height of the text.
	@return The height of the text.
	*/
	public float getHeight();
	
	public void clear();
}
