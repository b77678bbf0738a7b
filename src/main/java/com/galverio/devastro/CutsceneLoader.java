/*
 * Loads every cutscene definition from one XML resource into a static map keyed by name, the first
 * time the class is used, and answers lookups from that map. Each XML tag is bound to a handler
 * class, and the parser builds a tree whose root holds the parsed cutscene elements. Each
 * element's cutscene is then copied into the map. Read or parse failures are logged and leave the
 * map empty.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;

public class CutsceneLoader {

    // ---------------------------------------------------------------------------------------------------------
    // Static
    // ---------------------------------------------------------------------------------------------------------
    private static HashMap<String, Cutscene> cutscenes = new HashMap<>();

    static {
        // Runs once at class initialization; the boolean result is discarded, so failures show up
        // only in the log.
        load();
    }

    public static Cutscene getCutscene(String name) {
        // Returns null for an unknown name.
        return cutscenes.get(name);
    }

    public static Collection<Cutscene> getAllCutscenes() {
        // A live view of the map's values, not a copy.
        return cutscenes.values();
    }

    private static boolean load() {
        String filename = "res/cutscenes/cutscenes.xml";
        try {
            XMLtp_2 parser = new XMLtp_2();
            // Each tag is bound to the element class the parser creates for it.
            parser.addElement("cutscenes", CutsceneLoaderElementCutscenes.class);
            parser.addElement("cutscene", CutsceneLoaderElementCutscene.class);
            parser.addElement("dialog", CutsceneLoaderElementDialog.class);
            parser.addElement("replay", CutsceneLoaderElementReplay.class);
            parser.addElement("actor", CutsceneLoaderElementActor.class);
            parser.addElement("sound", CutsceneLoaderElementSound.class);
            parser.addElement("weather", CutsceneLoaderElementWeather.class);
            parser.addElement("caption", CutsceneLoaderElementCaption.class);
            parser.addElement("camera", CutsceneLoaderElementCamera.class);
            parser.addElement("thunder", CutsceneLoaderElementThunder.class);
            parser.addElement("keyboard", CutsceneLoaderElementKeyboard.class);
            parser.addElement("fadein", CutsceneLoaderElementFadeIn.class);
            parser.addElement("fadeout", CutsceneLoaderElementFadeOut.class);
            Element root;
            // Try-with-resources closes the reader even if parsing throws.
            try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
                root = parser.process(reader);
            }
            // Only checked when assertions are enabled; the cast below relies on the root tag
            // being cutscenes.
            assert root instanceof CutsceneLoaderElementCutscenes;
            CutsceneLoaderElementCutscenes cutscenesElement = (CutsceneLoaderElementCutscenes) root;
            for (CutsceneLoaderElementCutscene cutsceneElement : cutscenesElement.cutsceneElements) {
                cutscenes.put(cutsceneElement.cutscene.name, cutsceneElement.cutscene);
            }
        } catch (IOException exception) {
            Log.error("Cannot load cutscenes from " + filename);
            return false;
        } catch (XMLException exception) {
            Log.error("Cannot parse cutscene definition in " + filename, exception);
            return false;
        } catch (IllegalArgumentException exception) {
            Log.error("Error initializing cutscene definition parser.", exception);
            return false;
        }
        return true;
    }
}
