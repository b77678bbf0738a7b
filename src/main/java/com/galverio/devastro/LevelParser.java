/*
 * Parses level XML into LevelParserElementLevel trees, mapping the "level", "element" and
 * "property" tags to their classes, and caches each result by file name. Later calls with the same
 * name return the same object until invalidateCache clears the cache. Failures are logged, give
 * null and are not cached, so the next call tries again.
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

public class LevelParser {
	private static HashMap<String, LevelParserElementLevel> cachedLevels = new HashMap<>();
	
	public static void invalidateCache() {
		cachedLevels.clear();
	}
	
	public static LevelParserElementLevel parse(String filename) {
		if (cachedLevels.containsKey(filename)) {
			return cachedLevels.get(filename);
		}
		
		try {
			XMLtp_2 parser = new XMLtp_2();
			parser.addElement("level", LevelParserElementLevel.class);
			parser.addElement("element", LevelParserElement.class);
			parser.addElement("property", LevelParserElementProperty.class);
			Element root;
			// try-with-resources closes the reader even when parsing throws.
			try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
				root = parser.process(reader);
			}
			// The assert runs only when assertions are enabled. Otherwise a wrong root type fails
			// at the cast with ClassCastException, which is not caught here.
			assert root instanceof LevelParserElementLevel;
			LevelParserElementLevel level = (LevelParserElementLevel)root;
			
			cachedLevels.put(filename, level);

			return level;
		} catch (IOException ex) {
			Log.error("Cannot read level definition in " + filename, ex);
		} catch (XMLException ex) {
			Log.error("Cannot parse level definition in " + filename, ex);
		} catch (IllegalArgumentException ex) {
			Log.error("Error initializing level definition parser.", ex);
		}
		
		return null;
	}
}
