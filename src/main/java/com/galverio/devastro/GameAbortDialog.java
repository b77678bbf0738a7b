/*
 * Shows the abort-mission question and handles its answer keys from the input queue: Y cancels the
 * game, Escape or N resumes it. It returns true once an answer has been given, and then releases
 * the GUI hot and active ids.
 */
package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;

import org.lwjgl.input.Keyboard;

public class GameAbortDialog {
    /**
     * Translated on the first call and reused for all later calls.
     */
    private static String caption;

    public static boolean process(GuiId id, Game game, TextRenderer textRenderer) {
        if (caption == null) {
            caption = Dictionary.translate("AbortMissionYesNo", "Y", "N");
        }

        textRenderer.setText(caption);

        boolean result = false;
        Gui.makeHot(id);
        Gui.makeActive(id);
        if (Gui.isActive(id)) {
            for (InputEvent inputEvent : Input.queue) {
                if (inputEvent.type == InputEventType.KEY_PRESS) {
                    // Y and N/Escape are checked separately, so if both arrive in one queue the
                    // game is cancelled and also resumed.
                    if (inputEvent.key == Keyboard.KEY_Y) {
                        game.setState(GameState.CANCELLED);
                        result = true;
                    }
                    if (inputEvent.key == Keyboard.KEY_ESCAPE || inputEvent.key == Keyboard.KEY_N) {
                        game.resume();
                        result = true;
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
