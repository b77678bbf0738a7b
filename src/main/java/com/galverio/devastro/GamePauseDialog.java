/*
 * Shows the paused caption and resumes the game when P or Pause is pressed, then returns true and
 * releases the GUI hot and active ids. Any other key leaves the dialog open.
 */
package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;

import org.lwjgl.input.Keyboard;

public class GamePauseDialog {
    /**
     * Translated on the first call and reused afterwards.
     */
    private static String caption;

    public static boolean process(GuiId id, Game game, TextRenderer textRenderer) {
        if (caption == null) {
            caption = Dictionary.translate("Paused", "P");
        }

        textRenderer.setText(caption);

        boolean result = false;
        Gui.makeHot(id);
        Gui.makeActive(id);
        if (Gui.isActive(id)) {
            for (InputEvent inputEvent : Input.queue) {
                if (inputEvent.type == InputEventType.KEY_PRESS) {
                    // P and Pause both resume; several such presses in one queue just resume
                    // again.
                    switch (inputEvent.key) {
                        case Keyboard.KEY_P:
                        case Keyboard.KEY_PAUSE:
                            game.resume();
                            result = true;
                            break;
                    }
                }
            }
            if (result) {
                Gui.makeActive(null);
                Gui.makeHot(null);
            }
        }
        return result;
    }
}
