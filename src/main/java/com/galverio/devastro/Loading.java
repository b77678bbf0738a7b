/*
 * App state that runs the preloader in batches of numItemsPerUpdate each frame, draws the
 * progress, and moves to the next state once the preloader reports it is finished. Vsync is off
 * while in this state.
 */
package com.galverio.devastro;

import com.galverio.engine.Display;
import com.galverio.engine.LoadingIndicator;
import com.galverio.engine.Preloader;

public class Loading implements StateCallback<AppState> {
	private int numItemsPerUpdate;
	private LoadingIndicator indicator;
	private boolean preloadFinished;
	private Display display;
	
	public Loading(int numItemsPerUpdate, Display display, LoadingIndicator indicator) {
		this.numItemsPerUpdate = numItemsPerUpdate;
		this.indicator = indicator;
		this.display = display;
	}
	
	public void enter(AppState previous) {
		display.vsync(false);
	}

	public void leave(AppState next) {
		display.vsync(true);
	}
	
	public void process(StateSwitcher<AppState> stateSwitcher) {
		// Once finished, Preloader.update is not called again, and the flag keeps next() being
		// called on every later frame.
		if (!preloadFinished) {
			preloadFinished = Preloader.update(numItemsPerUpdate);
		}
		if (preloadFinished) {
			stateSwitcher.next();
		}
		indicator.render(Preloader.getProgress());
	}
}
