package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

/**
 * Typical input box face rendering single-line input into the given width, using the given
 * sprite font.
 */
public class InputBoxFaceNormal implements InputBoxFace {

    protected Font font;
    protected float width;

    /**
     * Constructor.
     * @param fontName name of the font used for text input
     * @param width width of the input box (in pixels)
     */
    public InputBoxFaceNormal(String fontName, float width) {
        this.width = width;
        this.font = SpriteFontLoader.getInstance().getFont(fontName);
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public float getHeight() {
        // Height is one line of text at scale 1.
        return font.height(1.0f);
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void render(Point position, String visibleText, int visibleCursorPosition, boolean hot, boolean active) {
        font.draw(visibleText, position.x, position.y, Layer.CAPTION_TEXT.value, 1.0f, 1.0f, 0.0f);
        if (active) {
            // Blinks about 2.5 times a second: visible during even fifth-of-a-second intervals of
            // real time.
            if ((int) (Realtime.instance.now() * 5.0f) % 2 == 0) {
                // The cursor glyph is centered on the boundary after the visible characters before
                // the cursor.
                float cursorX = font.width(visibleText.substring(0, visibleCursorPosition), 1.0f, 0.0f) -
                    font.width(GuiFont.SMALL_CURSOR_CHARACTER, 1.0f, 0.0f) / 2.0f;
                font.draw(GuiFont.SMALL_CURSOR_CHARACTER, position.x + cursorX, position.y, Layer.CAPTION_TEXT.value, 1.0f, 1.0f, 0.0f);
            }
        }
    }
}
