package com.galverio.engine;

import java.util.ArrayList;

/**
 * Runs the Loadable items of the added Preloadables a few at a time, so the loading screen can
 * redraw between steps. The items are collected on the first update.
 */
public class Preloader {
	private static ArrayList<Preloadable> preloadables = new ArrayList<Preloadable>();
	private static ArrayList<Loadable> items;
	private static int numLoaded;

	public static void reset() {
		preloadables.clear();
		items = null;
		numLoaded = 0;
	}

	public static void add(Preloadable preloadable) {
		preloadables.add(preloadable);
	}

	/**
	 * Loads up to numItems more items.
	 * @return {@code true} when every item is loaded
	 */
	public static boolean update(int numItems) {
		// Preloadables added after the first update are not collected until reset().
		if (items == null) {
			items = new ArrayList<Loadable>();
			for (Preloadable preloadable : preloadables) {
				items.addAll(preloadable.getLoadableItems());
			}
		}

		// A numItems of 0 or less loads nothing.
		for (int i = 0; i < numItems && numLoaded < items.size(); i++) {
			items.get(numLoaded).load();
			numLoaded++;
		}

		// True at once when no items were collected.
		return numLoaded == items.size();
	}

	/**
	 * @return the loaded share of the items in percent; 100 once all are loaded
	 */
	public static int getProgress() {
		if (items == null) {
			return 0;
		}
		if (items.isEmpty()) {
			return 100;
		}
		// Example: 7 of 9 loaded gives 700 / 9 = 77, rounded down.
		return numLoaded * 100 / items.size();
	}
}
