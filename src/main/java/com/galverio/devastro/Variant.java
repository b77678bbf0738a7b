package com.galverio.devastro;

/**
 * A named frame of a sprite, as listed in res/editor/variants.xml.
 */
public class Variant {
	public String name;
	public String spriteName;
	/**
	 * Stays 0 when the frame attribute is absent.
	 */
	public int spriteFrame;
}
