package com.galverio.devastro;

import com.galverio.engine.Log;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * A data structure that contains a text dictionary with one translation. This class is used to manage various text
 * labels in the game.
 *
 * The dictionary is implemented as a key-value store, where the value is a string.
 */
public class Dictionary {

    private static HashMap<String,String> entries = new HashMap<>();

    // Cached MessageFormat objects, keyed by dictionary key
    private static HashMap<String, MessageFormat> formats = new HashMap<>();

    public static void initialize() {
        HashMap<String, String> text = DictionaryLoader.load("res/translations/en.txt");
        if (text != null) {
            entries.putAll(text);
        }
    }

    /**
     * Translate a phrase with parameters. Returns a string in which placeholders are replaced with
     * the provided arguments. The phrase must be in the format accepted by Java's MessageFormat object.
     *
     * To avoid unnecessary object creation, the MessageFormat object of each translated phrase is cached and
     * reused each time the given phrase is translated.
     *
     * @param key The key to be translated
     * @param parameters Parameters to be formatted into the phrase
     * @return A translated string
     */
    public static String translate(String key, Object... parameters) {
        // Without parameters the text is returned as is, and MessageFormat quoting rules do not
        // apply.
        if (parameters == null) {
            return getString(key);
        } else {
            if (formats.containsKey(key)) {
                return formats.get(key).format(parameters);
            } else {
                // A missing key is formatted as "!key!", and that text is cached too.
                MessageFormat f = new MessageFormat(getString(key));
                formats.put(key, f);
                return f.format(parameters);
            }
        }
    }

    /**
     * Is the given key present in the dictionary? If not, translate() will return a "!KEY!" string instead.
     * @param key The key to check
     * @return True if the key is present
     */
    public static boolean contains(String key) {
        return entries.containsKey(key);
    }

    public static String translate(String key) {
        return translate(key, null);
    }

    private static String getString(String key) {
        if (entries.containsKey(key)) {
            return entries.get(key);
        }

        Log.debug("Missing dictionary entry: " + key);
        // The marker stands out on screen without stopping the game.
        return "!" + key + "!";
    }
}
