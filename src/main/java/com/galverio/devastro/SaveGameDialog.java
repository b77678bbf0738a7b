package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;

import org.lwjgl.input.Keyboard;

public class SaveGameDialog {

	/**
	 * Draws and handles the save prompt for one frame; it returns WAIT until the player clicks a
	 * button or presses Escape.
	 */
	public static SaveGameDialogResult process(StateSwitcher<AppState> stateSwitcher) {
		SaveGameDialogResult result = SaveGameDialogResult.WAIT;
		MenuBackground.render();
		if (MenuHide.process()) {
			return result;
		}
		GuiLayout layout = GuiLayoutLoader.getInstance().getGuiLayout("savedialog");
		Renderer.drawSprite(layout.getItem("Title").sprite);
		MainMenuDemoLabel.process(stateSwitcher);
		Renderer.drawSprite(layout.getItem("Padding").sprite);

		GuiLayoutItem yesButtonLayout = layout.getItem("YesButton");
		GuiLayoutItem noButtonLayout = layout.getItem("NoButton");
		if (Button.process(new GuiId(yesButtonLayout, 0), yesButtonLayout.position, new ButtonFaceNormal(yesButtonLayout.sprite), ButtonAudioNormal.getInstance())) {
			result = SaveGameDialogResult.YES;
		}
		if (Button.process(new GuiId(noButtonLayout, 0), noButtonLayout.position, new ButtonFaceNormal(noButtonLayout.sprite), ButtonAudioNormal.getInstance())) {
			result = SaveGameDialogResult.NO;
		}
		// Pressing Escape takes priority over a button click made in the same frame.
		for (InputEvent event : Input.queue) {
			if (event.type == InputEventType.KEY_PRESS && event.key == Keyboard.KEY_ESCAPE) {
				result = SaveGameDialogResult.CANCEL;
				break;
			}
		}
		return result;
	}
}
