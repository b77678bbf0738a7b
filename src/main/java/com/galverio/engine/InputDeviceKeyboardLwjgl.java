package com.galverio.engine;

import java.util.HashSet;

import org.lwjgl.input.Keyboard;

/**
 * Turns LWJGL keyboard events into queued input events. poll reads the device; update replays the
 * queue into the set of held keys.
 */
public class InputDeviceKeyboardLwjgl implements InputDeviceKeyboard {

	private HashSet<Integer> pressedKeys = new HashSet<Integer>();

	public InputDeviceKeyboardLwjgl() {
		// A held key sends repeated presses, which text input boxes use.
		Keyboard.enableRepeatEvents(true);
	}

	public boolean isKeyDown(int key) {
		return pressedKeys.contains(key);
	}

	public void poll() {
		while (Keyboard.next()) {
			InputEvent event = new InputEvent();

			if (Keyboard.getEventKeyState()) {
				// Repeats are told apart only for key-down events.
				event.type = Keyboard.isRepeatEvent() ? InputEventType.KEY_PRESS_REPEAT : InputEventType.KEY_PRESS;
			} else {
				event.type = InputEventType.KEY_RELEASE;
			}
			event.key = Keyboard.getEventKey();
			event.character = Keyboard.getEventCharacter();

			Input.queue.add(event);
		}
	}

	public void update() {
		// Like the mouse, this walks the shared queue, so it must run after poll and before the
		// queue is cleared.
		for (InputEvent event : Input.queue) {
			// Repeats are skipped because the key is already in the set; any release removes it.
			if (event.type == InputEventType.KEY_PRESS) {
				pressedKeys.add(event.key);
			} else if (event.type == InputEventType.KEY_RELEASE) {
				pressedKeys.remove(event.key);
			}
		}
	}
}
