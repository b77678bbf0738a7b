package com.galverio.engine;

/**
 * One queued input event. Which fields are set depends on the type: key and character for key
 * events, button for mouse presses and releases, wheelDelta for the wheel, dx and dy for moves.
 * Mouse events carry the position in virtual coordinates.
 */
public class InputEvent {
	/**
	 * Fields that do not apply to the type keep their default of 0.
	 */
	public InputEventType type;
	public int key;
	public char character;
	public int button;
	public int wheelDelta;
	public float x;
	public float y;
	public float dx;
	public float dy;
}
