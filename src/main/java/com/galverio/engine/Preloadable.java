package com.galverio.engine;

import java.util.Collection;

/**
 * Something that has work for the loading screen, split into Loadable steps.
 */
public interface Preloadable {
	/**
	 * Called once, when Preloader collects the items on its first update.
	 */
	public Collection<Loadable> getLoadableItems();
}
