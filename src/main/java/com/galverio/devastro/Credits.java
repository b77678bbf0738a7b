/*
 * Shows the credits screen: a top logo, the translated credits text split into lines at each |
 * character, and a bottom logo. All three scroll together as one block that wraps around.
 * Resources load on the first enter() and are kept for later visits. process() draws each frame
 * and switches to the next state on any key or click.
 */
package com.galverio.devastro;

import com.galverio.engine.Anykey;
import com.galverio.engine.Dependency;
import com.galverio.engine.Font;
import com.galverio.engine.Realtime;
import com.galverio.registration.Registration;

/**
 * Displays credits.
 */
public class Credits implements StateCallback<AppState> {
	// sprite layers
	private static int TEXT_LAYER = 1;
	
	// text scale and opacity
	private static float TEXT_SCALE = 1;
	private static float TEXT_OPACITY = 1;
	
	// sprite with credits image
	private Sprite imageTop = null;
	private Sprite imageBottom = null;
	
	// are resources loaded?
	private boolean loaded = false;
	
	// credits items
	private String[] text = null;
	
	// credits layout and font
	private int height;
	private int speed;
	private Font font;
	private float lineHeight;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Loads resources.
	 */
	private void load() {
		GuiLayout layout = GuiLayoutLoader.getInstance().getGuiLayout("credits");
		
		// get credits text from dictionary
		Registration registration = Dependency.get(Registration.class);
		String textRegistration;
		if (registration.registered()) {
			textRegistration = Dictionary.translate("FullVersion");
		} else {
			textRegistration = Dictionary.translate("DemoVersion");
		}
		// The credits text takes the version wording as its argument, so the text shown depends on
		// whether the registration reports registered.
		String textBody = Dictionary.translate("CreditsText", new Object[] { textRegistration });
		text = textBody.split("\\|");
		
		height = layout.getProperty("height").toInt();
		speed = layout.getProperty("speed").toInt();
		font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_WHITE);
		lineHeight = font.height(1);
		
		// load sprite
		String spriteName = layout.getProperty("sprite").toString();
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(spriteName);
		
		// create sprites
		imageTop = new Sprite(spriteDefinition);
		imageTop.setCurrentFrame(0);
		imageBottom = new Sprite(spriteDefinition);
		imageBottom.setCurrentFrame(1);
		
		// screen size
		screenWidth = Renderer.width();
		screenHeight = Renderer.height();
		
		loaded = true;
	}

	/**
	 * Renders scrolling credits; any key or click switches to the next state.
	 */
	@Override
	public void process(StateSwitcher<AppState> stateSwitcher) {
		float x;
		float y;
		
		// draw top logo
		x = (screenWidth - imageTop.getSprite().getWidth(0)) / 2f;
		// The block starts at the screen bottom and moves up by speed pixels per unit of time
		// since the state began, wrapping every height pixels. For example, speed 30, height 900
		// and screenHeight 600 at 35 give 1050 % 900 = 150, so y = 450.
		y = screenHeight - ((int)((Realtime.instance.now() - stateSwitcher.getStateTime()) * speed) % height);
		imageTop.setPosition(x, y);
		Renderer.drawSprite(imageTop);
		
		// The text begins right below the top logo, and each line adds one line height to y, so
		// the bottom logo lands just after the last line.
		y += imageTop.getSprite().getHeight(0);

		// draw text lines
		for (int d = 0; d < text.length; ++d) {
			String line = text[d].trim();
			
			// Each trimmed line is centred by its measured width at scale 1.
			x = (screenWidth - font.width(line, 1, 0)) / 2f;
			
			font.draw(line, x, y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0);
			
			y += lineHeight;
		}
		
		// draw bottom logo
		x = (screenWidth - imageBottom.getSprite().getWidth(1)) / 2f;
		imageBottom.setPosition(x, y);
		Renderer.drawSprite(imageBottom);
		
		if (Anykey.any() || Anykey.click()) {
			stateSwitcher.next();
		}
	}

	@Override
	public void enter(AppState previous) {
		if (!loaded) {
			load();
		}
	}

	@Override
	public void leave(AppState next) {
		
	}
}
