/*
 * Loads fonts by name and caches them. On a miss it parses an XML description from the font
 * resource folder, collects its char entries into a character-to-glyph map, and builds a
 * SpriteFont with the shader registered under the same name. Read and parse errors are logged and
 * return null. Nothing is cached then, so a later call tries again.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Font;
import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class SpriteFontLoader {
	private static SpriteFontLoader instance;
	private HashMap<String, SpriteFont> fonts;
	
	public static SpriteFontLoader getInstance() {
		if(instance == null) {
			instance = new SpriteFontLoader();
		}
		
		return instance;
	}
	
	public SpriteFontLoader() {
		fonts = new HashMap<String, SpriteFont>();
	}
	
	public Font getFont(String fontName) {
		if(!fonts.containsKey(fontName)) {
			String filename = "res/fonts/" + fontName + ".xml";
			
			try {
				XMLtp_2 parser = new XMLtp_2();
				parser.addElement("font", SpriteFontLoaderElementFont.class);
				parser.addElement("char", SpriteFontLoaderElementChar.class);
				parser.addElement("chars", SpriteFontLoaderElementChars.class);
				// Any element without its own class, and everything inside it, is accepted and
				// ignored rather than rejected.
				parser.setAutoGenerateElement(SpriteFontLoaderElementAny.class);
				
				Element root;
				try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
					root = parser.process(reader);
				}
				assert root instanceof SpriteFontLoaderElementFont;
				SpriteFontLoaderElementFont fontElement = (SpriteFontLoaderElementFont)root;
				
				HashMap<Character, SpriteFontGlyph> glyphs = new HashMap<Character, SpriteFontGlyph>();
				for(SpriteFontLoaderElementChar spriteFontLoaderElementChar : fontElement.spriteFontLoaderElementChars.chars) {
					// A repeated character id overwrites the earlier glyph.
					glyphs.put(spriteFontLoaderElementChar.c, spriteFontLoaderElementChar.spriteFontGlyph);
				}
				
				SpriteFont spriteFont = new SpriteFont(ShaderLoader.getInstance().getShader(fontName), glyphs);
				fonts.put(fontName, spriteFont);
				return spriteFont;
			} catch (IOException e) {
				Log.error("Cannot load font from " + filename);
				return null;
			} catch (XMLException e) {
				Log.error("Cannot parse font definition in " + filename, e);
				return null;
			} catch (IllegalArgumentException e) {
				Log.error("Error initializing font definition parser.", e);
				return null;
			} catch (NoSuchMethodException e) {
				Log.error("Error initializing font definition parser.", e);
				return null;
			}
		}
		
		return fonts.get(fontName);
	}
}
