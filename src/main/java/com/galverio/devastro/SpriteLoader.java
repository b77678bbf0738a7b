/*
 * Keeps a static, name-keyed registry of sprite definitions and loads a missing one from an XML
 * file in the sprite resource folder on first request. Loading registers element classes for
 * sprite, frame and box. It then turns the parsed frames from pixel rectangles into texture
 * coordinates and multiplies the boxes by the sprite's scale factors. Failures are logged and
 * yield null. SpriteWriter performs the reverse conversions when saving.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SpriteLoader {
	private static HashMap<String, SpriteDefinition> spriteDefinitions;

	static {
		spriteDefinitions = new HashMap<String, SpriteDefinition>();
	}
	
	/**
	 * Replaces any definition already stored under the name, without touching any file.
	 */
	public static void addSprite(SpriteDefinition spriteDefinition, String name) {
		spriteDefinitions.put(name, spriteDefinition);
	}
	
	public static SpriteDefinition getSprite(String name) {
		if(!spriteDefinitions.containsKey(name)) {
			// A null result from a failed load is stored too, so later calls for this name return
			// null without retrying.
			SpriteDefinition spriteDefinition = loadSprite("res/sprites/" + name + ".xml");
			spriteDefinitions.put(name, spriteDefinition);
			return spriteDefinition;
		}
		
		return spriteDefinitions.get(name);
	}
	
	public static String[] getSpriteNames() {
		// Sorted alphabetically; only names loaded or added so far are listed.
		ArrayList<String> names = new ArrayList<String>(spriteDefinitions.keySet());
		Collections.sort(names);
		
		String[] nameArray = new String[names.size()];
		int index = 0;
		for(String name : names) {
			nameArray[index++] = name;
		}
		return nameArray;
	}
	
	private static SpriteDefinition loadSprite(String filename) {
		try {
			XMLtp_2 parser = new XMLtp_2();
			parser.addElement("sprite", SpriteLoaderElementSprite.class);
			parser.addElement("frame", SpriteLoaderElementFrame.class);
			parser.addElement("box", SpriteLoaderElementBox.class);
			Element root;
			try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
				root = parser.process(reader);
			}
			assert root instanceof SpriteLoaderElementSprite;
			SpriteLoaderElementSprite sprite = (SpriteLoaderElementSprite)root;
			
			SpriteDefinition spriteDefinition = new SpriteDefinition();
			spriteDefinition.setShader(ShaderLoader.getInstance().getShader(sprite.shaderName));
			spriteDefinition.setScaleHorizontal(sprite.scaleHorizontal);
			spriteDefinition.setScaleVertical(sprite.scaleVertical);
			float textureWidth = spriteDefinition.shader.texture.source.width;
			float textureHeight = spriteDefinition.shader.texture.source.height;
			for(SpriteLoaderElementFrame frame : sprite.frames) {
				// compute width/height of frame
				frame.spriteFrame.width = (frame.spriteFrame.textureLowerRight.x - frame.spriteFrame.textureUpperLeft.x);
				frame.spriteFrame.height = (frame.spriteFrame.textureLowerRight.y - frame.spriteFrame.textureUpperLeft.y);
				
				// convert texture coordinates from pixel values to 0..1
				frame.spriteFrame.textureUpperLeft.x /= textureWidth;
				frame.spriteFrame.textureUpperLeft.y /= textureHeight;
				frame.spriteFrame.textureLowerRight.x /= textureWidth;
				frame.spriteFrame.textureLowerRight.y /= textureHeight;
				spriteDefinition.addFrame(frame.spriteFrame);
			}
			
			for(SpriteLoaderElementBox box : sprite.boxes) {
				// apply scale factors
				box.box.x *= sprite.scaleHorizontal;
				box.box.y *= sprite.scaleVertical;
				box.box.width *= sprite.scaleHorizontal;
				box.box.height *= sprite.scaleVertical;
				spriteDefinition.addBox(box.box);
			}
			return spriteDefinition;
		} catch (IOException e) {
			Log.error("Cannot load sprite from " + filename, e);
			return null;
		} catch (XMLException e) {
			Log.error("Cannot parse sprite definition in " + filename, e);
			return null;
		} catch (IllegalArgumentException e) {
			Log.error("Error initializing sprite definition parser.", e);
			return null;
		}
	}
	
}
