package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * An positioned GUI item with optional sprite.
 */
public class GuiLayoutItem {

    String name;
    Point position;
    /**
     * A width or height of -1 marks a size that was never set.
     */
    float width = -1, height = -1;
    Sprite sprite;    

}
