package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.HashMap;

/**
 * GUI layouts are a map from keys to positioned sprites and other GUI elements.
 */
public class GuiLayout {

    private HashMap<String, PropertyValue> properties;
    private HashMap<String, GuiLayoutItem> items;

    /**
     * Constructor for an empty layout.
     */
    public GuiLayout() {
        properties = new HashMap<String, PropertyValue>();
        items = new HashMap<String, GuiLayoutItem>();
    }

    /**
     * Add layout item at the given position at the given width/height.
     * @param name item name
     * @param position item position
     * @param spriteName item sprite name
     * @param layer layer for rendering the item
     * @param width item width
     * @param height item height
     */
    public void addItem(String name, Point position, String spriteName, int layer, float width, float height) {
        GuiLayoutItem item = new GuiLayoutItem();
        // The Point is stored by reference and is also given to the sprite, so later changes to it
        // affect the item.
        item.position = position;
        item.width = width;
        item.height = height;
        // Items without a sprite name get no sprite and serve only as positioned areas.
        if (spriteName != null) {
            item.sprite = new Sprite(SpriteLoader.getSprite(spriteName));
            item.sprite.setLayer(layer);
            item.sprite.setPosition(position);
        }
        // An item with a name already present replaces the earlier one.
        items.put(name, item);
    }

    /**
     * Get layout item by key.
     * @param key item key
     * @return GuiLayoutItem
     */
    public GuiLayoutItem getItem(String key) {
        // An unknown key is logged and gives null, so callers must check the result.
        if (items.containsKey(key)) {
            return items.get(key);
        } else {
            Log.error("Cannot find layout item - " + key);
            return null;
        }
    }

    /**
     * Add general property for GUI configuration.
     * @param key property key
     * @param value property value
     */
    public void addProperty(String key, String value) {
        // A repeated key overwrites the earlier value.
        properties.put(key, new PropertyValue(value, false));
    }

    /**
     * Get GUI configuration property.
     * @param key property key
     * @return property value
     */
    public PropertyValue getProperty(String key) {
        // Unlike getItem, a missing key returns null with no log entry.
        return properties.get(key);
    }

}
