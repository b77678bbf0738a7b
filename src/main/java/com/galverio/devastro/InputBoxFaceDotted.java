package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Input box face that also draws a row of dots across the width of the box.
 */
public class InputBoxFaceDotted extends InputBoxFaceNormal {

    /**
     * The dot string is cached and trimmed or extended only when the number that fits changes.
     */
    private String dots = "";

    /**
     * Constructor.
     * @param fontName name of the font used for text input
     * @param width width of the input box (in pixels)
     */
    public InputBoxFaceDotted(String fontName, float width) {
        super(fontName, width);
    }

    @Override
    public void render(Point position, String visibleText, int visibleCursorPosition, boolean hot, boolean active) {
        super.render(position, visibleText, visibleCursorPosition, hot, active);
        // Fills the box width with whole dots, e.g. width 100 and a 4-pixel dot gives 25 dots.
        int numDots = (int) (width / font.width(".", 1.0f, 0.0f));
        if (dots.length() > numDots) {
            dots = dots.substring(0, numDots);
        } else {
            while (dots.length() < numDots) {
                dots += ".";
            }
        }
        // Dots are drawn 6 pixels below the text position.
        font.draw(dots, position.x, position.y + 6, Layer.CAPTION_TEXT.value, 1.0f, 1.0f, 0.0f);
    }
}
