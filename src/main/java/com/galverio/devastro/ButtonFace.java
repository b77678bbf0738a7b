package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * An object implementing this interface can be passed
 * to {@link Button#process(GuiId, Point, ButtonFace, ButtonAudio)} to render
 * button graphics. Using this approach one button can render any complex object.
 *
 */
public interface ButtonFace {

	/**
	 * Provides width of the content.
	 * Width of a button is determined as a width of its content.
	 * 
	 * @return the width of the face
	 */
	public float getWidth();
	
	/**
	 * Provides height of the content.
	 * Height of a button is determined as a height of its content.
	 * 
	 * @return the height of the face
	 */
	public float getHeight();
	
	/**
	 * Returns a relative position of this face.
	 * This may be needed in case if
	 * its origin is not in the top left corner.
	 * <p>
	 * For example, when rendering a sprite,
	 * it may have a user defined offset and the actual rendering
	 * will take place in a different location.
	 * By providing this object with information about the offset,
	 * the {@code ButtonFace} ensures that user input
	 * will be probed exactly where the sprite is drawn.
	 * </p>
	 * 
	 * @return the relative position in the form of a {@link Point}
	 */
	public Point getRelativePosition();
	
	/**
	 * Renders the face in the given position and with the given look.
	 * 
	 * @param position the current position of a button
	 * @param hot {@code true} if a button is currently in hot state
	 */
	public void render(Point position, boolean hot);
}
