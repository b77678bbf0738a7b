/*
 * Pairs a renderer texture id with the image it was built from.
 */
package com.galverio.devastro;

import com.galverio.engine.Image;

public class Texture {
	public int id;
	public Image source;
	public Texture(int id, Image source) {
		super();
		this.id = id;
		this.source = source;
	}
}
