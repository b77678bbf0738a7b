package com.galverio.devastro;

import com.galverio.engine.Log;

/**
 * Builds the path-search nodes of a freshly loaded map in the background; the level counts as
 * loading while this thread is alive.
 */
public class MapSearchThread extends Thread {
	private Map map;

	public MapSearchThread(Map map) {
		this.map = map;
	}

	@Override
	public void run() {
		// Wall-clock time, used only for the debug message.
		long started = System.currentTimeMillis();
		map.buildSearchNodes();
		Log.debug("Map search nodes built in " + (System.currentTimeMillis() - started) + " ms");
	}
}
