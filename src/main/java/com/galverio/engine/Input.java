package com.galverio.engine;

import java.util.ArrayList;

/**
 * The active input devices and the events of the current frame. The queue is cleared once per
 * frame before the devices poll into it.
 */
public class Input {
	public static InputDeviceKeyboard keyboard;
	public static InputDeviceMouse mouse;
	/**
	 * Shared by all devices; everything that reads a frame's events must run before the list is
	 * cleared.
	 */
	public static ArrayList<InputEvent> queue = new ArrayList<InputEvent>();
}
