package com.galverio.engine;

/**
 * One step of preloading work.
 */
public interface Loadable {
	/**
	 * Does the whole step at once; the loading screen redraws only between steps.
	 */
	public void load();
}
