/*
 * Draws one save slot button. The button sprite is drawn as a highlight only while hot, and the
 * floppy icon shows frame 1 when hot and frame 0 otherwise. Beside the icon it writes the save
 * time and, if one exists, the last finished level on the next line; an empty slot shows the
 * translated empty label instead. Width and height come from frame 0 of the button sprite.
 */
package com.galverio.devastro;

import com.galverio.engine.DateFormat;
import com.galverio.engine.Font;
import com.galverio.engine.Point;

public class SaveGameSlotButtonFace implements ButtonFace {

	private static int TEXT_LAYER = Layer.UI.value + 4;
	private static float TEXT_SCALE = 1.0f;
	private static float TEXT_OPACITY = 1.0f;
	/**
	 * Translated once, when the class is initialised.
	 */
	private static String EMPTY = Dictionary.translate("SaveGameSlotEmpty");

	private Sprite buttonSprite;
	private Sprite floppySprite;
	private SaveGame saveGame;
	private Font font;
	private Point relativePosition = new Point(0, 0);

	public SaveGameSlotButtonFace(Sprite buttonSprite, Sprite floppySprite, SaveGame saveGame, Font font) {
		this.buttonSprite = buttonSprite;
		this.floppySprite = floppySprite;
		this.saveGame = saveGame;
		this.font = font;
		// Sets the layers of the passed-in sprites on every construction, which also affects the
		// shared button sprite.
		buttonSprite.setLayer(Layer.UI.value + 3);
		floppySprite.setLayer(Layer.UI.value + 4);
	}

	public Point getRelativePosition() {
		return relativePosition;
	}

	public float getHeight() {
		return buttonSprite.getSprite().getHeight(0);
	}

	public float getWidth() {
		return buttonSprite.getSprite().getWidth(0);
	}

	public void render(Point position, boolean hot) {
		if (hot) {
			buttonSprite.setPosition(position);
			Renderer.drawSprite(buttonSprite);
		}
		floppySprite.setCurrentFrame(hot ? 1 : 0);
		floppySprite.setPosition(position.x + 15, position.y + 11);
		Renderer.drawSprite(floppySprite);

		// Text offsets are measured from the slot's top-left position.
		float x = position.x + 107;
		float y = position.y + 13;
		if (saveGame != null) {
			font.draw(DateFormat.format(saveGame.getTime()), x, y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0);
			if (saveGame.getLastFinishedLevel() != null) {
				// Moves down one font line at scale 1.0 for the level name.
				y += font.height(1.0f);
				font.draw(saveGame.getLastFinishedLevel(), x, y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0);
			}
		} else {
			font.draw(EMPTY, x, y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0);
		}
	}
}
