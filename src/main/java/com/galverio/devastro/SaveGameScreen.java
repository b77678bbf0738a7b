/*
 * Draws six save slots and a back button each frame, using layout and sprites that are loaded into
 * static fields on the first call. It returns SELECTED with selectedSaveSlot set, CANCEL on the
 * back button or Escape, and WAIT otherwise. Clicks on empty slots count only when selectEmpty is
 * true.
 */
package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Point;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;

public class SaveGameScreen {
	/**
	 * Valid only after process has returned SELECTED; SaveGameState reads it to choose which slot
	 * to save into.
	 */
	public static int selectedSaveSlot;

	private static int NUM_SLOTS = 6;
	private static GuiLayout layout;
	private static boolean loaded = false;
	private static Sprite paddingLeft;
	private static Sprite paddingRight;
	private static GuiLayoutItem backButtonLayout;
	private static float backButtonHeight;
	private static float screenWidth;
	private static Sprite[] backButtonSprites;
	private static Sprite[] floppySprites;
	private static Sprite selectButtonSprite;
	private static Font font;

	public static SaveGameScreenResult process(StateSwitcher<AppState> stateSwitcher, ArrayList<SaveGame> saveGameSlots, boolean selectEmpty) {
		if (!loaded) {
			load();
		}
		SaveGameScreenResult result = SaveGameScreenResult.WAIT;
		MenuBackground.render();
		// While the menu is hidden, no buttons are processed and WAIT is returned.
		if (MenuHide.process()) {
			return result;
		}
		Renderer.drawSprite(layout.getItem("Title").sprite);
		MainMenuDemoLabel.process(stateSwitcher);
		Renderer.drawSprite(layout.getItem("Background").sprite);

		if (Button.process(new GuiId(backButtonLayout, 0), backButtonLayout.position, new ButtonFaceMultipleSprites(screenWidth, backButtonHeight, backButtonSprites), ButtonAudioNormal.getInstance())) {
			result = SaveGameScreenResult.CANCEL;
		}
		for (int i = 0; i < NUM_SLOTS; i++) {
			Point position = layout.getItem("Slot" + i).position;
			// Slots beyond the list are shown as empty; with two saves, slots 2 to 5 get null.
			SaveGame saveGame = saveGameSlots.size() > i ? saveGameSlots.get(i) : null;
			if (Button.process(new GuiId(selectButtonSprite, i), position, new SaveGameSlotButtonFace(selectButtonSprite, floppySprites[i], saveGame, font), ButtonAudioNormal.getInstance())) {
				// SaveGameState passes true for selectEmpty, so saving may target an empty slot,
				// while clicks on empty slots are ignored when it is false.
				if (saveGame != null || selectEmpty) {
					result = SaveGameScreenResult.SELECTED;
					selectedSaveSlot = i;
				}
			}
		}
		// Checked after all buttons, so Escape overrides any click made in the same frame.
		for (InputEvent event : Input.queue) {
			if (event.type == InputEventType.KEY_PRESS && event.key == Keyboard.KEY_ESCAPE) {
				result = SaveGameScreenResult.CANCEL;
				break;
			}
		}
		return result;
	}

	private static void load() {
		layout = GuiLayoutLoader.getInstance().getGuiLayout("load_game");
		paddingLeft = layout.getItem("ButtonPaddingLeft").sprite;
		paddingRight = layout.getItem("ButtonPaddingRight").sprite;
		backButtonLayout = layout.getItem("BackButton");
		screenWidth = Renderer.width();
		backButtonHeight = backButtonLayout.sprite.getSprite().getHeight(0);
		backButtonSprites = new Sprite[] { new Sprite(paddingLeft), new Sprite(paddingRight), backButtonLayout.sprite };
		floppySprites = new Sprite[NUM_SLOTS];
		// Each slot gets its own floppy sprite, because each face sets the current frame from its
		// own hot state.
		for (int i = 0; i < NUM_SLOTS; i++) {
			floppySprites[i] = new Sprite(SpriteLoader.getSprite("floppy"));
		}
		// This one sprite is shared by all six slot faces; each face sets its position just before
		// drawing it.
		selectButtonSprite = new Sprite(SpriteLoader.getSprite("load-button"));
		font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_BLACK);
		loaded = true;
	}
}
