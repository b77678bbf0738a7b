/*
 * Turns image files under res/textures/ into renderer textures. Each texture is created once and
 * cached by its full path, inside a lazily created singleton.
 */
package com.galverio.devastro;

import com.galverio.engine.Image;
import com.galverio.engine.ImageIo;
import com.galverio.engine.Log;

import java.io.IOException;
import java.util.HashMap;

public class TextureLoader {
	private static TextureLoader instance = null;
	private HashMap<String, Texture> textures = new HashMap<String, Texture>();
	
	private TextureLoader() {
	}
	
	public static TextureLoader getInstance() {
		if (instance == null) {
			instance = new TextureLoader();
		}
		return instance;
	}
	
	
	public Texture getTexture(String name) {		
		final String dir = "res/textures/";
		String filename = dir + name;
		// The cache key includes the directory prefix. Failed loads are never cached, so a missing
		// or unreadable image is tried again and returns null on every call.
		if (!textures.containsKey(filename)) {
			try {
				Image image = ImageIo.load(filename, false);
				if (image == null) {
					return null;
				}
				Texture texture = Renderer.createTexture(image);
				textures.put(filename, texture);
				return texture;
			} catch(IOException e) {
				Log.error("Error loading " + filename, e);
				return null;
			}
		} else {
			return textures.get(filename);
		}
	}
}
