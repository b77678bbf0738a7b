/*
 * Gathers the dialog elements of a dialogs document into the public dialogs list, which starts
 * empty and only grows through addChild.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root dialogs element; collects dialog children in file order.
 */
public class DialogLoaderElementDialogs extends ElementAdapter {
	public ArrayList<DialogLoaderElementDialog> dialogs;
	
	public DialogLoaderElementDialogs(String elemName) {
		super(elemName);
		dialogs = new ArrayList<DialogLoaderElementDialog>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// The root takes no attributes, so any attribute is an error.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Children of any other type are ignored.
		if(child instanceof DialogLoaderElementDialog) {
			dialogs.add((DialogLoaderElementDialog)child);
		}
	}
}
