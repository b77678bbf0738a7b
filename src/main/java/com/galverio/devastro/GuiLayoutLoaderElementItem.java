/*
 * Collects the attributes of one item tag while the layout XML is parsed. The loader later reads
 * its public fields to add an item to a GuiLayout.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import com.galverio.engine.Point;

/**
 * &lt;item&gt; element for layout definition.
 */
public class GuiLayoutLoaderElementItem extends ElementAdapter {

    /**
     * Name.
     */
    public String name;

    /**
     * Position.
     */
    public Point position = new Point(0.0f, 0.0f);

    /**
     * Width; -1 when the attribute is absent.
     */
    public float width = -1;

    /**
     * Height; -1 when the attribute is absent.
     */
    public float height = -1;

    /**
     * Sprite name.
     */
    public String spriteName;

    /**
     * Sprite layer.
     */
    public int layer = 0;

    /**
     * Constructor.
     * @param elemName element name
     */
    public GuiLayoutLoaderElementItem(String elemName) {
        super(elemName);
    }

    @Override
    public void addAttrib(String attrib, String value) throws IllegalAttrib {
        // Numeric attributes go through Float.valueOf or Integer.valueOf, so malformed text such
        // as "12px" throws NumberFormatException. Any attribute name not listed raises
        // IllegalAttrib.
        if (attrib.equals("name")) {
            name = value;
        } else if (attrib.equals("sprite")) {
            spriteName = value;
        } else if (attrib.equals("x")) {
            // x and y write into the Point this element already owns; an absent one stays 0.
            position.x = Float.valueOf(value);
        } else if (attrib.equals("y")) {
            position.y = Float.valueOf(value);
        } else if (attrib.equals("width")) {
            width = Float.valueOf(value);
        } else if (attrib.equals("height")) {
            height = Float.valueOf(value);
        } else if (attrib.equals("layer")) {
            layer = Integer.valueOf(value);
        } else {
            throw new IllegalAttrib(attrib, value);
        }
    }

}
