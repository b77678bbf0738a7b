/*
 * Parses one frame element into a SpriteFrame. Corner positions are read in pixels, and the
 * hotspot goes into the frame's relative position. SpriteLoader later derives the frame's size and
 * normalizes the corners. Unknown attributes fail the parse.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import com.galverio.engine.Point;

public class SpriteLoaderElementFrame extends ElementAdapter {
	public SpriteFrame spriteFrame;
	
	public SpriteLoaderElementFrame(String elemName) {
		super(elemName);
		spriteFrame = new SpriteFrame();
		// Defaults for missing attributes; SpriteLoader treats them as pixel values like the
		// parsed ones when it divides by the texture size.
		spriteFrame.textureUpperLeft = new Point(0, 0);
		spriteFrame.textureLowerRight = new Point(1, 1);
		spriteFrame.relativePosition = new Point(0, 0);
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("x1")) {
			spriteFrame.textureUpperLeft.x = Float.valueOf(value);
		} else if (attrib.equals("y1")) {
			spriteFrame.textureUpperLeft.y = Float.valueOf(value);
		} else if (attrib.equals("x2")) {
			spriteFrame.textureLowerRight.x = Float.valueOf(value);
		} else if (attrib.equals("y2")) {
			spriteFrame.textureLowerRight.y = Float.valueOf(value);
		} else if (attrib.equals("hotspotx")) {
			spriteFrame.relativePosition.x = Float.valueOf(value);
		} else if (attrib.equals("hotspoty")) {
			spriteFrame.relativePosition.y = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
}
