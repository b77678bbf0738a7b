/*
 * Draws the in-game menu for one frame from the "playmenu" GUI layout and reports which button, if
 * any, was activated. buttons and results are parallel arrays: the button name at index i maps to
 * results[i]. While MenuHide.process() returns true, only the background is drawn and WAIT is
 * returned.
 */
package com.galverio.devastro;

public class PlayMenu {
	private static String[] buttons = {"PlayButton", "SaveButton", "MainMenuButton"};
	private static PlayMenuResult[] results = {
		PlayMenuResult.PLAY, PlayMenuResult.SAVE, PlayMenuResult.MAIN_MENU
	};
	
	public static PlayMenuResult process(StateSwitcher<AppState> stateSwitcher) {
		MenuBackground.render();
		if (MenuHide.process()) {
			return PlayMenuResult.WAIT;
		}
		
		GuiLayout layout = GuiLayoutLoader.getInstance().getGuiLayout("playmenu");

		// draw title
		Renderer.drawSprite(layout.getItem("Title").sprite);

		// draw demo label
		MainMenuDemoLabel.process(stateSwitcher);
		
		// draw menu padding
		Renderer.drawSprite(layout.getItem("Padding").sprite);
		
		// draw buttons
		Sprite paddingLeft = layout.getItem("ButtonPaddingLeft").sprite;
		Sprite paddingRight = layout.getItem("ButtonPaddingRight").sprite;
		PlayMenuResult result = PlayMenuResult.WAIT;
		for (int i = 0; i < PlayMenu.buttons.length; i++) {
			GuiLayoutItem buttonLayout = layout.getItem(PlayMenu.buttons[i]);
			// Each button's id is built from the shared name array and the button's index.
			GuiId guiId = new GuiId(PlayMenu.buttons, i);
			Sprite[] spriteInstances = {new Sprite(paddingLeft), new Sprite(paddingRight), buttonLayout.sprite};
			float menuItemWidth = Renderer.width();
			// Each row spans the full renderer width, and its height is the button sprite's frame
			// 0 height minus one.
			float menuItemHeight = spriteInstances[2].getSprite().getHeight(0) - 1.0f;
			if (Button.process(
					guiId, buttonLayout.position,
					new ButtonFaceMultipleSprites(menuItemWidth, menuItemHeight, spriteInstances),
					ButtonAudioNormal.getInstance())) {
				// Every button is still processed after a hit, so if more than one reports true,
				// the later index wins.
				result = PlayMenu.results[i];
			}
		}
		return result;
	}

}
