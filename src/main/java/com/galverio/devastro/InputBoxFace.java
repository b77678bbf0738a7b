package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Point;

/**
 * Face is responsible for rendering a single-line input box.
 */
public interface InputBoxFace {

    /**
     * Box width, used by InputBox both for hit testing and for fitting visible text.
     */
    public float getWidth();

    /**
     * Box height, used by InputBox for hit testing.
     */
    public float getHeight();

    /**
     * Render the area around an input box.
     * @param position input box position
     * @param visibleText input box visible text
     * @param visibleCursorPosition cursor position within the text
     * @param hot whether the input box is "hot"
     * @param active wheter the input box is "active"
     */
    public void render(Point position, String visibleText, int visibleCursorPosition, boolean hot, boolean active);

    /**
     * Retrieve the font used for the input box.
     * @return input text font
     */
    public Font getFont();

}
