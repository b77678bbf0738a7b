package com.galverio.devastro;

/**
 * Shapes of the software mouse cursor; each is one frame of the "cursor" sprite.
 */
public enum MouseCursorShape {
	POINTER(0),
	CROSSHAIR(1);

	public int frame;

	private MouseCursorShape(int frame) {
		this.frame = frame;
	}
}
