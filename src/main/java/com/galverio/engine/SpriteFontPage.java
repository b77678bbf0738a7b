package com.galverio.engine;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Texture page of a BMFont XML file.
 */
@Root(strict=false)
public class SpriteFontPage {
	/**
	 * The page image's file name as written in the font file.
	 */
	@Attribute
	public String file;
}
