/*
 * Loads every named GUI layout from one XML resource when the loader is first created, then hands
 * layouts out by name. getInstance builds the single loader lazily. Its constructor registers one
 * element class per tag, parses the file, and turns each parsed layout element into a GuiLayout
 * filled with its items and properties, stored under the layout's name. Lookups of unknown names
 * log an error and return null.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The layout loading logic.
 */
public class GuiLayoutLoader {

    /**
     * Null until the first getInstance call creates it.
     */
    private static GuiLayoutLoader instance = null;

    private HashMap<String, GuiLayout> layouts;

    /**
     * Create and initialize layout loader.
     */
    public GuiLayoutLoader() {
        layouts = new HashMap<String, GuiLayout>();
        // A read or parse failure is only logged; the map then stays empty and every lookup
        // returns null.
        loadLayouts("res/layouts/layouts.xml");
    }

    /**
     * Obtain singleton instance of the loader.
     * @return singleton instance
     */
    public static GuiLayoutLoader getInstance() {
        if (instance == null) {
            instance = new GuiLayoutLoader();
        }
        return instance;
    }

    /**
     * Obtain GUI layout by name.
     * @param layoutName layout name
     * @return  GUI layout
     */
    public GuiLayout getGuiLayout(String layoutName) {
        if (layouts.containsKey(layoutName)) {
            return layouts.get(layoutName);
        } else {
            Log.error("Cannot find layout - " + layoutName);
            return null;
        }
    }

    /**
     * Load GUI layouts from the given XML file.
     * @param filename file name (virtual filename)
     * @return whether the file was successfully loaded
     */
    private boolean loadLayouts(String filename) {
        try {
            XMLtp_2 parser = new XMLtp_2();
            // Each tag is bound to the element class the parser builds for it.
            parser.addElement("layoutlist", GuiLayoutLoaderElementList.class);
            parser.addElement("layout", GuiLayoutLoaderElementLayout.class);
            parser.addElement("item", GuiLayoutLoaderElementItem.class);
            parser.addElement("property", GuiLayoutLoaderElementProperty.class);
            Element root;
            // try-with-resources closes the reader even when parsing throws.
            try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
                root = parser.process(reader);
            }
            // The root must be the layoutlist element; the assert checks this only when assertions
            // are enabled.
            assert(root instanceof GuiLayoutLoaderElementList);
            GuiLayoutLoaderElementList layoutListElement = (GuiLayoutLoaderElementList) root;
            for (GuiLayoutLoaderElementLayout layoutElement : layoutListElement.layouts) {
                GuiLayout guiLayout = new GuiLayout();
                for (GuiLayoutLoaderElementItem itemElement : layoutElement.items) {
                    guiLayout.addItem(itemElement.name, itemElement.position, itemElement.spriteName, itemElement.layer, itemElement.width, itemElement.height);
                }
                for (GuiLayoutLoaderElementProperty propertyElement : layoutElement.properties) {
                    guiLayout.addProperty(propertyElement.propertyName, propertyElement.propertyValue);
                }
                // A later layout with the same name replaces an earlier one. Within a layout,
                // repeated item or property names likewise keep the last.
                layouts.put(layoutElement.name, guiLayout);
            }
            return true;
        } catch (IOException e) {
            Log.error("Cannot load layout from " + filename);
            return false;
        } catch (XMLException e) {
            Log.error("Cannot parse layout definition in " + filename, e);
            return false;
        } catch (IllegalArgumentException e) {
            Log.error("Error initializing layout definition parser.", e);
            return false;
        }
    }

}
