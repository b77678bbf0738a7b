package com.galverio.engine;

import org.lwjgl.input.Keyboard;

/**
 * "Press any key" checks on the events of the current frame.
 */
public class Anykey {

	/**
	 * @return {@code true} if a key was pressed this frame (repeats do not count)
	 */
	public static boolean any() {
		// Only KEY_PRESS counts; KEY_PRESS_REPEAT from a held key does not.
		for (InputEvent event : Input.queue) {
			if (event.type == InputEventType.KEY_PRESS) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return {@code true} if a mouse button was clicked this frame
	 */
	public static boolean click() {
		// Input.mouse must be set before this is called.
		return Input.mouse.clicked();
	}

	/**
	 * @return {@code true} if Escape was pressed this frame
	 */
	public static boolean esc() {
		for (InputEvent event : Input.queue) {
			if (event.type == InputEventType.KEY_PRESS && event.key == Keyboard.KEY_ESCAPE) {
				return true;
			}
		}
		return false;
	}
}
