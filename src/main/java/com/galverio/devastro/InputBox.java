/*
 * Draws one single-line text field and applies this frame's queued input to it each time process
 * is called, using the shared Gui hot/active state for focus. Hovering makes the box hot, and a
 * left click while hot makes it active. Only an active box edits its InputBoxText from key events.
 * Enter or Escape release focus. Then the visible slice of text is chosen so the cursor stays in
 * view, and it is handed to the face for drawing.
 */
package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.Point;

import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;

/**
 * Single-line text input box for our primitive GUI.
 */
public class InputBox {

    /**
     * Process the input box rendering + input handling.
     * @param id input id
     * @param text text input state
     * @param keyFilter character filter for the input box
     * @param position position of the input box
     * @param face input box drawing face
     * @return whether the box is "final" (Enter key pressed)
     */
    public static boolean process(GuiId id, InputBoxText text, KeyFilter keyFilter, Point position, InputBoxFace face) {
        Point mousePosition = new Point(Input.mouse.x(), Input.mouse.y());

        // While this box is active its hot state is left alone; Gui.makeHot refuses anyway while
        // anything is active.
        if (!Gui.isActive(id)) {
            boolean hot = Geometry.pointInBox(mousePosition.x, mousePosition.y, position.x, position.y, face.getWidth(), face.getHeight());
            if (hot) {
                Gui.makeHot(id);
            } else if (Gui.isHot(id)) {
                Gui.makeHot(null);
            }
        }

        boolean enterPressed = false;
        boolean escPressed = false;
        // Clamps a cursor left past the end, e.g. after the caller shortened value.
        if (text.cursorPosition > text.value.length()) {
            text.cursorPosition = text.value.length();
        }

        for (InputEvent inputEvent : Input.queue) {
            switch (inputEvent.type) {
                case KEY_PRESS:
                case KEY_PRESS_REPEAT:
                    boolean ctrlDown = Input.keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Input.keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
                    boolean altDown = Input.keyboard.isKeyDown(Keyboard.KEY_LMENU) || Input.keyboard.isKeyDown(Keyboard.KEY_RMENU);
                    boolean shiftDown = Input.keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Input.keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
                    if (Gui.isActive(id)) {
                        switch (inputEvent.key) {
                            case Keyboard.KEY_BACK:
                                if (text.cursorPosition > 0) {
                                    // Deletes the character before the cursor, e.g. "abc" with
                                    // cursor 2 becomes "ac" with cursor 1.
                                    if (text.cursorPosition < text.value.length()) {
                                        text.value = text.value.substring(0, text.cursorPosition - 1) +
                                            text.value.substring(text.cursorPosition);
                                    } else {
                                        text.value = text.value.substring(0, text.cursorPosition - 1);
                                    }
                                    text.cursorPosition--;
                                }
                                break;
                            case Keyboard.KEY_RETURN:
                            case Keyboard.KEY_NUMPADENTER:
                                enterPressed = true;
                                break;
                            case Keyboard.KEY_ESCAPE:
                                escPressed = true;
                                break;
                            case Keyboard.KEY_LEFT:
                                if (text.cursorPosition > 0) {
                                    text.cursorPosition--;
                                }
                                break;
                            case Keyboard.KEY_RIGHT:
                                if (text.cursorPosition < text.value.length()) {
                                    text.cursorPosition++;
                                }
                                break;
                            case Keyboard.KEY_INSERT:
                                if (shiftDown) {
                                    pasteClipboard(text);
                                }
                                break;
                            case Keyboard.KEY_DELETE:
                                // Removes the character after the cursor and leaves the cursor
                                // where it is.
                                if (text.cursorPosition < text.value.length()) {
                                    text.value = text.value.substring(0, text.cursorPosition) +
                                        text.value.substring(text.cursorPosition + 1);
                                }
                                break;
                            case Keyboard.KEY_HOME:
                                text.cursorPosition = 0;
                                break;
                            case Keyboard.KEY_END:
                                text.cursorPosition = text.value.length();
                                break;
                            // Without Ctrl or Alt there is no break, so a plain V falls through to
                            // default and is typed like any other key.
                            case Keyboard.KEY_V:
                                if (ctrlDown || altDown) {
                                    //paste clipboard
                                    pasteClipboard(text);
                                    break;
                                }
                            default:
                                // keyFilter decides which key/character pairs are inserted. The
                                // character goes in at the cursor, which then moves past it.
                                if (keyFilter.isValidKey(inputEvent.key, inputEvent.character)) {
                                    text.value = text.value.substring(0, text.cursorPosition) + inputEvent.character +
                                            text.value.substring(text.cursorPosition);
                                    text.cursorPosition++;
                                }
                        }
                    }
                    break;
                case MOUSE_PRESS:
                    // Only a left press can activate, but a press of any button outside the box
                    // deactivates it. The area test uses the mouse position read at the start of
                    // the call.
                    if (inputEvent.button == 0) {
                        if (Gui.isHot(id)) {
                            Gui.makeActive(id);
                        }
                    }
                    if (Gui.isActive(id)) {
                        boolean inArea = Geometry.pointInBox(mousePosition.x, mousePosition.y, position.x, position.y,
                            face.getWidth(), face.getHeight());
                        if (!inArea) {
                            Gui.makeActive(null);
                        }
                    }
                    break;
            }
        }

        // Clearing hot here lasts one call; next time the hover test sets it again if the mouse is
        // still over the box.
        if (enterPressed || escPressed) {
            Gui.makeActive(null);
            Gui.makeHot(null);
        }

        //deal with possible horizontal scrolling of the text
        String visibleText = text.value;
        // fit counts how many leading characters fit in the width. The window then starts far
        // enough right to keep the cursor in view: with 10 fitting and the cursor at 14 of 14,
        // offset is 4 and characters 4 to 13 are shown with the visible cursor at 10.
        int numVisibleChars = face.getFont().fit(visibleText, face.getWidth(), 1.0f, 0.0f);
        int offset;
        if (text.cursorPosition > numVisibleChars) {
            offset = text.cursorPosition - numVisibleChars;
        } else {
            offset = 0;
        }
        int visibleCursorPosition = text.cursorPosition - offset;
        // Caps count so the substring never runs past the end of the text.
        int count = Math.min(numVisibleChars, visibleText.length() - offset);
        visibleText = visibleText.substring(offset, offset + count);

        face.render(position, visibleText, visibleCursorPosition, Gui.isHot(id), Gui.isActive(id));

        // Escape also releases focus but returns false, so only Enter marks the input as final.
        return enterPressed;
    }

    private static void pasteClipboard(InputBoxText text) {
        String clipboard = Sys.getClipboard();
        // An empty clipboard, or one without text, gives null: nothing is pasted.
        if (clipboard == null) {
            return;
        }
        // Inserts at the cursor without passing keyFilter, and moves the cursor past the pasted
        // text, e.g. pasting "xy" at 3 gives cursor 5.
        text.value = text.value.substring(0, text.cursorPosition) +
            clipboard + text.value.substring(text.cursorPosition);
        text.cursorPosition += clipboard.length();
    }

}
