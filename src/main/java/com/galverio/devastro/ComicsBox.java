package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Interface for types of imaginary boxes (bubble, caption) that hold comics text.
 */
public interface ComicsBox {

	void setContentWidth(float contentWidth);

	void setContentHeight(float contentHeight);

	/**
	 * Renders box at given screen position and scale.
	 * @param screenPosition
	 * @param scale
	 * @param opacity
	 * @return The position for the top-left corner of the text in the box.
	 */
	Point render(Point screenPosition, float scale, float opacity);

	float getWidth();

	float getHeight();

	/**
	 * The offset is in unscaled units, and render() multiplies it by the scale.
	 */
	void setRelativePosition(float dx, float dy);

}
