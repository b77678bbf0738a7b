/*
 * Renders the main menu for one frame and reports which button, if any, was activated. The
 * background is always drawn; while the menu is hidden, nothing else is drawn and WAIT is
 * returned. Otherwise it draws the title, demo label and padding, then the buttons, reading the
 * three parallel static arrays at the same index. In debug builds a static toolbar is prepared,
 * and pressing S switches the app state to the sound test.
 */
package com.galverio.devastro;

import com.galverio.engine.Devconfig;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Log;
import com.galverio.gui.ButtonToolbar;

import org.lwjgl.input.Keyboard;

/**
 * Main menu routines. 
 */
public class MainMenu {
	/**
	 * Buttons on the menu.
	 */
	private static String buttons[] = {
		"StartButton",
		"LoadButton",
		"CreditsButton",
		"QuitButton"
	};
	
	/**
	 * Result of menu processing.
	 */
	private static MainMenuResult results[] = {
		MainMenuResult.NEW_GAME,
		MainMenuResult.LOAD_GAME,
		MainMenuResult.CREDITS,
		MainMenuResult.QUIT
	};
	
	/**
	 * Audio for buttons.
	 */
	private static boolean audio[] = {
		true,
		true,
		true,
		false
	};
	
	/**
	 * Created only in debug builds and left null otherwise.
	 */
	private static ButtonToolbar debugToolbar;
	
	static {
		if(Devconfig.debug()) {
			debugToolbar = new ButtonToolbar("DebugToolbar",
					SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_WHITE),
					SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_BLACK));
			debugToolbar.add("click", "Click me!", new Runnable() {
				@Override
				public void run() {
					Log.debug("Click!");
				}
			});

		}
	}
	
	/**
	 * Process main menu.
	 * @return Result of the processing.
	 */
	public static MainMenuResult process(StateSwitcher<AppState> appStateSwitcher) {
		// Background.
		MenuBackground.render();

		// Nothing else is drawn while the menu is hidden.
		if(MenuHide.process()) return MainMenuResult.WAIT;
		
		// Layout.
		GuiLayout layout = GuiLayoutLoader.getInstance().getGuiLayout("mainmenu02");
		
		// Title.
		Renderer.drawSprite(layout.getItem("Title").sprite);
		
		MainMenuDemoLabel.process(appStateSwitcher);
		
		// Additional padding.
		Renderer.drawSprite(layout.getItem("Padding").sprite);
		Sprite buttonPaddingLeft = layout.getItem("ButtonPaddingLeft").sprite;
		Sprite buttonPaddingRight = layout.getItem("ButtonPaddingRight").sprite;
		
		// Buttons.
		MainMenuResult result = MainMenuResult.WAIT;
		
		for(int b = 0; b < buttons.length; b++) {
			GuiLayoutItem item = layout.getItem(buttons[b]);
			// Each button gets its own copies of the padding sprites, while its face sprite comes
			// straight from the layout.
			GuiId id = new GuiId(buttons, b);
			Sprite[] sprites = new Sprite[] {
				new Sprite(buttonPaddingLeft),
				new Sprite(buttonPaddingRight),
				item.sprite
			};
			
			float width = Renderer.width();
			// Height is one pixel less than frame 0 of the button sprite.
			float height = sprites[2].getSprite().getHeight(0) - 1.0f;
			// Only the entry set to false, QuitButton, uses hot-only audio.
			ButtonAudio buttonAudio = audio[b] ? ButtonAudioNormal.getInstance() : ButtonAudioHotOnly.getInstance();
			
			// If several buttons report activation in one frame, the last one in array order wins.
			if(Button.process(id, item.position, 
						new ButtonFaceMultipleSprites(width, height, sprites),
						buttonAudio)) result = results[b];
		}
		
		// Debug-only: the S key opens the sound test.
		if(Devconfig.debug()) {
			for(InputEvent e : Input.queue) {
				// The state switch happens here directly, and the button result is still returned
				// afterwards.
				if(e.type.equals(InputEventType.KEY_PRESS) && e.key == Keyboard.KEY_S) appStateSwitcher.setState(AppState.SOUND_TEST);
			}
		}
		
		return result;
	}
}
