/*
 * Root of the save file that takes no attributes; addChild appends SaveGameStorageElementGame
 * children to games in the order received and ignores others.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root games element of the save file; collects game children in file order.
 */
public class SaveGameStorageElementGames extends ElementAdapter {
	public ArrayList<SaveGameStorageElementGame> games;
	
	public SaveGameStorageElementGames(String elemName) {
		super(elemName);
		games = new ArrayList<SaveGameStorageElementGame>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// Any attribute on the root is rejected.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		if(child instanceof SaveGameStorageElementGame) {
			games.add((SaveGameStorageElementGame)child);
		}
	}
}
