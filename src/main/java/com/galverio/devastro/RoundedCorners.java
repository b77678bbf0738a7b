/*
 * Draws one sprite at each screen corner, built lazily on the first render from frames 0 to 3 of a
 * single sprite definition. The screen size is read only on that first call, so the positions stay
 * fixed afterwards.
 */
package com.galverio.devastro;

public class RoundedCorners {
	
	private static boolean loaded = false;
	private static Sprite[] cornerSprites = 
		new Sprite[] {null, null, null, null};
	
	public static void render() {
		if (!loaded) {
			int screenWidth = Renderer.width();
			int screenHeight = Renderer.height();
			SpriteDefinition cornerSprite = SpriteLoader.getSprite("rounded-corners");
			for(int i = 0; i < 4; i++) {
				cornerSprites[i] = new Sprite(cornerSprite);
				cornerSprites[i].setLayer(Layer.ROUNDED_CORNERS);
				cornerSprites[i].setCurrentFrame(i);
			}
			cornerSprites[0].setPosition(0.0f, 0.0f);
			cornerSprites[1].setPosition(screenWidth, 0.0f);
			cornerSprites[2].setPosition(0.0f, screenHeight);
			cornerSprites[3].setPosition(screenWidth, screenHeight);
			loaded = true;
		}
		for(int i = 0; i < 4; i++) {
			Renderer.drawSprite(cornerSprites[i]);
		}
	}
}
