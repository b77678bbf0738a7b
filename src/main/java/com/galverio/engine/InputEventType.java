package com.galverio.engine;

/**
 * Kinds of input event, for the keyboard and the mouse.
 */
public enum InputEventType {
	KEY_PRESS,
	/** A key held down long enough to repeat. */
	KEY_PRESS_REPEAT,
	KEY_RELEASE,
	MOUSE_MOVE,
	MOUSE_PRESS,
	MOUSE_RELEASE,
	MOUSE_WHEEL
}
