package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root sprite element: shader name, scale (1 when left out) and the frame and box children in
 * file order.
 */
public class SpriteLoaderElementSprite extends ElementAdapter {
	/**
	 * Stays null when the shader attribute is missing.
	 */
	public String shaderName;
	/**
	 * Each axis keeps its default of 1 unless its own attribute is given.
	 */
	public float scaleHorizontal = 1;
	public float scaleVertical = 1;
	public ArrayList<SpriteLoaderElementFrame> frames;
	public ArrayList<SpriteLoaderElementBox> boxes;
	
	public SpriteLoaderElementSprite(String elemName) {
		super(elemName);
		frames = new ArrayList<SpriteLoaderElementFrame>();
		boxes = new ArrayList<SpriteLoaderElementBox>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("shader")) {
			shaderName = value;
		} else if(attrib.equals("name")) {
			// Written by SpriteWriter for reference only; the file name names the sprite.
		} else if(attrib.equals("scalex")) {
			// A malformed number throws NumberFormatException from Float.valueOf, not
			// IllegalAttrib.
			scaleHorizontal = Float.valueOf(value);
		} else if(attrib.equals("scaley")) {
			scaleVertical = Float.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		// Frames and boxes keep file order; other child types are ignored.
		if(child instanceof SpriteLoaderElementFrame) {
			frames.add((SpriteLoaderElementFrame)child);
		} else if(child instanceof SpriteLoaderElementBox) {
			boxes.add((SpriteLoaderElementBox)child);
		}
	}
}
