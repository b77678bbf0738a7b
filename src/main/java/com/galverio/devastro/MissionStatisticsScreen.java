/*
 * Draws the end-of-mission statistics in a caption box and turns this frame's input into a result.
 * All state is static and loaded on the first call. The caller is expected to call process every
 * frame and act on any result other than NONE. Escape leads to the play menu, while Enter, a
 * printable key or a mouse press leads to the game.
 */
package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Point;

import org.lwjgl.input.Keyboard;

public class MissionStatisticsScreen
{
	private static String KEY_HINT = Dictionary.translate("PressAnyKeyEscForMenu");

	private static int TEXT_LAYER = Layer.CAPTION_TEXT.value;
	private static float TEXT_SCALE = 1f;
	private static float TEXT_OPACITY = 1f;

	private static int BOX_LAYER = 1;
	private static float BOX_OPACITY = 1f;

	private static Font font;
	private static ComicsBoxCaption box;

	/**
	 * Captured once at load, so later screen size changes are not seen.
	 */
	private static int screenWidth;
	private static int screenHeight;

	private static void load()
	{
		screenWidth = Renderer.width();
		screenHeight = Renderer.height();

		box = new ComicsBoxCaption();
		font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_BLACK);
	}

	public static MissionStatisticsScreenResult process(String longLevelName, PlayStatistics playStatistics)
	{
		if (font == null)
			load();

		box.setContentWidth(300f);
		// Seven lines of text: the title takes two lines and the five statistics take one each.
		// The extra 40 gives 20 of padding above and below.
		box.setContentHeight(font.height(1f) * 7f + 40f);

		// Centred across the screen, but the spare height is divided by 2.6 so the box sits above
		// centre. With screen height 600 and box height 200, y is 400 / 2.6, about 153.8.
		Point boxPosition = new Point(
			(screenWidth - box.getWidth()) / 2f,
			(screenHeight - box.getHeight()) / 2.6f);

		Point textPosition = new Point(boxPosition.x + 20f, boxPosition.y + 20f);

		box.render(boxPosition, BOX_LAYER, BOX_OPACITY);
		font.draw("\"" + longLevelName + "\"", textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		textPosition.y += font.height(1f) * 2f;

		font.draw(Dictionary.translate("BulletsFired", playStatistics.bullets), textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		textPosition.y += font.height(1f);

		font.draw(Dictionary.translate("GrenadesUsed", playStatistics.grenades), textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		textPosition.y += font.height(1f);

		font.draw(Dictionary.translate("EnemiesKilled", playStatistics.enemies), textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		textPosition.y += font.height(1f);

		font.draw(Dictionary.translate("SaucersDestroyed", playStatistics.saucers), textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		textPosition.y += font.height(1f);

		font.draw(Dictionary.translate("PlayingTime", TimeFormat.format(playStatistics.time)), textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		textPosition.y += font.height(1f);

		NotificationTextRenderer.getInstance().setText(KEY_HINT);

		MissionStatisticsScreenResult result = MissionStatisticsScreenResult.NONE;

		// Every queued event is read and the last matching one wins, so Escape followed by Enter
		// in the same frame gives GAME.
		for (InputEvent inputEvent: Input.queue)
		{
			if (inputEvent.type.equals(InputEventType.KEY_PRESS))
			{
				switch (inputEvent.key)
				{
					case Keyboard.KEY_ESCAPE:
						result = MissionStatisticsScreenResult.PLAY_MENU;
						break;

					case Keyboard.KEY_RETURN:
					case Keyboard.KEY_NUMPADENTER:
						result = MissionStatisticsScreenResult.GAME;
						break;

					default:
						// Other keys count only if the printable-key filter accepts the key and
						// character.
						if (KeyFilterPrintable.getInstance().isValidKey(inputEvent.key, inputEvent.character))
							result = MissionStatisticsScreenResult.GAME;
				}
			}

			if (inputEvent.type.equals(InputEventType.MOUSE_PRESS))
				result = MissionStatisticsScreenResult.GAME;
		}

		return result;
	}
}
