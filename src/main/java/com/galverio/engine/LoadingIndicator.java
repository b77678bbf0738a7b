package com.galverio.engine;

/**
 * Draws loading progress, such as the value of Preloader.getProgress().
 */
public interface LoadingIndicator {

	/**
	 * @param percentage loading progress, 0..100
	 */
	public void render(int percentage);
}
