package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root level element: map size, initial zoom, long name, terrain, inventory and the element
 * children in file order. Without a longName attribute longName stays null; haveMineDetector is
 * "true"/"false".
 */
public class LevelParserElementLevel extends ElementAdapter {
	public float width;
	public float height;
	/**
	 * Zoom is 1 unless given. Width, height, numGrenades stay 0 and terrainType null when missing.
	 */
	public float zoom = 1;
	public MultilanguageString longName;
	public TerrainType terrainType;
	public int numGrenades;
	public boolean haveMineDetector;
	public ArrayList<LevelParserElement> elements;
	
	public LevelParserElementLevel(String elemName) {
		super(elemName);
		elements = new ArrayList<LevelParserElement>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("width")) {
			width = Float.valueOf(value);
		} else if(attrib.equals("height")) {
			height = Float.valueOf(value);
		} else if(attrib.equals("zoom")) {
			zoom = Float.valueOf(value);
		} else if(attrib.equals("longName")) {
			// Stored in packed multilanguage form, like dialog and caption texts.
			longName = new MultilanguageString();
			// Setting the packed form throws LanguageNotFoundException when the text has neither
			// the current language nor an untagged part.
			longName.set(value, true);
		} else if(attrib.equals("terrainType")) {
			// terrainType must match a TerrainType constant name exactly, otherwise valueOf throws
			// IllegalArgumentException.
			terrainType = TerrainType.valueOf(value);
		} else if(attrib.equals("numGrenades")) {
			// Throws NumberFormatException on a non-integer value.
			numGrenades = Integer.valueOf(value);
		} else if(attrib.equals("haveMineDetector")) {
			// Only "true", in any letter case, gives true; any other text gives false without an
			// error.
			haveMineDetector = Boolean.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof LevelParserElement) {
			elements.add((LevelParserElement)child);
		}
	}
}
