/*
 * Runs one frame of an active input box with Control held and V pressed while the clipboard is
 * empty, and expects the box's text and cursor to be left as they were.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Input;
import com.galverio.engine.InputDeviceKeyboard;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Point;

import org.junit.jupiter.api.Test;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;

public class InputBoxTest {

	/** Ctrl+V in an active box while the clipboard holds no text leaves the text as it was. */
	@Test
	void pasteWithoutTextKeepsText() {
		GameFixture.open();
		// The test depends on an empty clipboard, so it fails here if the machine running it has
		// text copied.
		assertEquals(null, Sys.getClipboard());
		InputDeviceKeyboard keyboard = Input.keyboard;
		// The stub keyboard reports only left Control as held, so the V press below reads as
		// Ctrl+V; its poll and update do nothing.
		Input.keyboard = new InputDeviceKeyboard() {
			public boolean isKeyDown(int key) {
				return key == Keyboard.KEY_LCONTROL;
			}

			public void poll() {
			}

			public void update() {
			}
		};
		GuiId id = new GuiId(this, 0);
		Gui.makeActive(id);
		InputBoxText text = new InputBoxText();
		text.value = "abc";
		text.cursorPosition = 3;
		// The finally block restores the real keyboard and clears the active box, so later tests
		// in the same process see neither.
		try {
			GameFixture.frame(() -> InputBox.process(id, text, KeyFilterPrintable.getInstance(), new Point(0, 0),
					new InputBoxFaceNormal(GuiFont.SMALL_BLACK, 200)),
					GameFixture.event(InputEventType.KEY_PRESS, Keyboard.KEY_V, 'v', 0, 0, 0));
		} finally {
			Input.keyboard = keyboard;
			Gui.makeActive(null);
		}
		assertEquals("abc", text.value);
		assertEquals(3, text.cursorPosition);
	}
}
