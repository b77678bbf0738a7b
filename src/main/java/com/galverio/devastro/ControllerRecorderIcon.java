/*
 * Draws a blinking recording icon near the top right corner, creating the sprite on first use; it
 * is drawn only while (int)(now × 4) is even.
 */
package com.galverio.devastro;

import com.galverio.engine.Realtime;

public class ControllerRecorderIcon {
	private static Sprite icon;
	
	public static void render() {
		if (icon == null) {
			icon = new Sprite(SpriteLoader.getSprite("recording-icon"));
			icon.setPosition(Renderer.width() - icon.getSprite().getWidth(0) - 20, 60);
			icon.setLayer(Layer.UI);
		}
		
		if ((int)(Realtime.instance.now() * 4) % 2 == 0) {
			Renderer.drawSprite(icon);
		}
	}
}
