/*
 * Renders an input box as text in one font plus a set of sprites, with each sprite placed at the
 * box position and switched to one frame when active and another otherwise. A blinking cursor is
 * drawn only while the box is active. Width is fixed at construction; height follows the font's
 * line height.
 */
package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

/**
 * Input box rendering a text input field supplemented with arbitrary number of sprites (dashes,
 * vertical lines, whatever).
 */
public class InputBoxFaceSprites implements InputBoxFace {

    private static int TEXT_LAYER = 202;

    private static float TEXT_SCALE = 1.0f;

    private static float TEXT_OPACITY = 1.0f;

    private Font font;

    private Sprite[] sprites;

    private float width;

    /**
     * Frames default to 0 when inactive and 1 when active; the setters change them for sprites
     * laid out differently.
     */
    private int frameNormal = 0;

    private int frameActive = 1;

    /**
     * Constructor.
     * @param width input box width
     * @param spriteInstances sprites for drawing (any number)
     */
    public InputBoxFaceSprites(float width, Sprite[] spriteInstances) {
        this.font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_WHITE);
        // The array is stored as given, so later changes the caller makes to it show up in later
        // renders.
        this.sprites = spriteInstances;
        this.width = width;
    }

    /**
     * Constructor for single sprite.
     * @param width input box width
     * @param sprite single sprite
     */
    public InputBoxFaceSprites(float width, Sprite sprite) {
        this.font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_WHITE);
        this.sprites = new Sprite[] { sprite };
        this.width = width;
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public float getHeight() {
        return font.height(1.0f);
    }

    @Override
    public float getWidth() {
        return width;
    }

    public void setFont(Font spriteFont) {
        this.font = spriteFont;
    }

    public void setFrameNormal(int frameNormal) {
        this.frameNormal = frameNormal;
    }

    public void setFrameActive(int frameActive) {
        this.frameActive = frameActive;
    }

    @Override
    public void render(Point position, String visibleText, int visibleCursorPosition, boolean hot, boolean active) {
        font.draw(visibleText, position.x, position.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f);
        if (active) {
            // now*5, truncated and taken mod 2, flips every 0.2 time units, so the cursor shows
            // for 0.2 and hides for 0.2.
            if ((int) (Realtime.instance.now() * 5.0f) % 2 == 0) {
                // Half the cursor glyph's width is subtracted so its centre sits on the boundary
                // after the first visibleCursorPosition characters.
                float cursorX = font.width(visibleText.substring(0, visibleCursorPosition), 1.0f, 0.0f) -
                        font.width(GuiFont.SMALL_CURSOR_CHARACTER, 1.0f, 0.0f) / 2.0f;
                font.draw(GuiFont.SMALL_CURSOR_CHARACTER, position.x + cursorX, position.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f);
            }
        }
        // Sprites are drawn after the text, all at the same box position.
        for (Sprite sprite : sprites) {
            sprite.setCurrentFrame(active ? frameActive : frameNormal);
            sprite.setPosition(position);
            Renderer.drawSprite(sprite);
        }
    }

}
