package com.galverio.gui;

import com.galverio.engine.Font;

import java.util.ArrayList;

/**
 * Row of text buttons, captions drawn with font, or with fontHot under the mouse. Each button runs
 * its action when clicked.
 */
public class ButtonToolbar {
	private String name;
	private Font font;
	private Font fontHot;
	/**
	 * Parallel lists: index i holds button i's id, caption and action, in row order.
	 */
	private ArrayList<String> ids = new ArrayList<String>();
	private ArrayList<String> captions = new ArrayList<String>();
	private ArrayList<Runnable> actions = new ArrayList<Runnable>();

	public ButtonToolbar(String name, Font font, Font fontHot) {
		this.name = name;
		this.font = font;
		this.fontHot = fontHot;
	}

	/**
	 * Adds a button at the end of the row.
	 */
	public void add(String id, String caption, Runnable action) {
		// All three lists grow together, so their indices stay aligned.
		ids.add(id);
		captions.add(caption);
		actions.add(action);
	}
}
