package com.galverio.engine;

public interface InputDeviceMouse extends InputDevice, Position {

	public abstract float x();

	public abstract float y();

	public abstract boolean isButtonDown(int button);

	/**
	 * @return {@code true} if the mouse position changed during the last poll
	 */
	public abstract boolean moved();

	/**
	 * @return {@code true} if any button was clicked
	 */
	public abstract boolean clicked();

	/**
	 * @param button
	 *            Index of the mouse button
	 * @return {@code true} if the given button is clicked
	 */
	public abstract boolean clicked(int button);

	/**
	 * Used for grabbing behavior
	 * @param virtualWidth Width of game
	 * @param virtualHeight Height of game
	 * @param physicalWidth Width of window or screen
	 * @param physicalHeight Height of window or screen
	 * @param margin Number of pixels from right of screen not to cross
	 */
	public void setScreenSize(int virtualWidth, int virtualHeight, int physicalWidth, int physicalHeight, int margin);

}
