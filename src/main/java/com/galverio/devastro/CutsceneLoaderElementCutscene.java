/*
 * Builds a Cutscene from a cutscene element. Its attributes set the name, duration and flags, and
 * each recognised item child hands over its own item, which is appended to cutscene.items.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Cutscene element; every item child is appended to the cutscene in file order. Flags are
 * "true"/"false" as BooleanParser writes them; any other text reads as false.
 */
public class CutsceneLoaderElementCutscene extends ElementAdapter {
	/**
	 * Created in the constructor so that attributes and children can fill it as they arrive.
	 */
	public Cutscene cutscene;
	
	public CutsceneLoaderElementCutscene(String elemName) {
		super(elemName);
		cutscene = new Cutscene();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			cutscene.name = value;
		} else if(attrib.equals("duration")) {
			// Parsed with Float.valueOf, so non-numeric text throws NumberFormatException; left
			// out, the duration keeps the Cutscene default.
			cutscene.duration = Float.valueOf(value);
		} else if(attrib.equals("quitOnFinish")) {
			cutscene.quitOnFinish = Boolean.valueOf(value);
		} else if(attrib.equals("quitLevelCompleted")) {
			cutscene.quitLevelCompleted = Boolean.valueOf(value);
		} else if(attrib.equals("cutsceneGameState")) {
			cutscene.cutsceneGameState = Boolean.valueOf(value);
		} else if(attrib.equals("allowSkip")) {
			cutscene.allowSkip = Boolean.valueOf(value);
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
	
	@Override
	public void addChild(Element child) {
		// Items are appended in arrival order, not sorted by timestamp: a caption at timestamp 5
		// followed by a dialog at timestamp 2 stays caption first in the list.
		if(child instanceof CutsceneLoaderElementDialog) {
			cutscene.items.add(((CutsceneLoaderElementDialog)child).item);
		} else if(child instanceof CutsceneLoaderElementReplay) {
			cutscene.items.add(((CutsceneLoaderElementReplay)child).item);
		} else if(child instanceof CutsceneLoaderElementSound) {
			cutscene.items.add(((CutsceneLoaderElementSound)child).item);
		} else if(child instanceof CutsceneLoaderElementWeather) {
			cutscene.items.add(((CutsceneLoaderElementWeather)child).item);
		} else if(child instanceof CutsceneLoaderElementCaption) {
			cutscene.items.add(((CutsceneLoaderElementCaption)child).item);
		} else if(child instanceof CutsceneLoaderElementCamera) {
			cutscene.items.add(((CutsceneLoaderElementCamera)child).item);
		} else if(child instanceof CutsceneLoaderElementThunder) {
			cutscene.items.add(((CutsceneLoaderElementThunder)child).item);
		} else if(child instanceof CutsceneLoaderElementKeyboard) {
			cutscene.items.add(((CutsceneLoaderElementKeyboard)child).item);
		} else if(child instanceof CutsceneLoaderElementFadeIn) {
			cutscene.items.add(((CutsceneLoaderElementFadeIn)child).item);
		} else if(child instanceof CutsceneLoaderElementFadeOut) {
			// A child of any other element type adds nothing and raises no error.
			cutscene.items.add(((CutsceneLoaderElementFadeOut)child).item);
		}
	}
}
