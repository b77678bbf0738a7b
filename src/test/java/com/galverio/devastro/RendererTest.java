package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

public class RendererTest {

	/** How many sprites one frame skips as off screen, with the given physical screen size. */
	private static int skipped(int physicalWidth, int physicalHeight, float x, float y) throws Exception {
		// The counter is private and static. Only the difference from before counts, so earlier
		// frames do not matter.
		Field field = Renderer.class.getDeclaredField("spritesSkipped");
		field.setAccessible(true);
		int before = field.getInt(null);
		Sprite sprite = new Sprite(SpriteLoader.getSprite("cursor"));
		sprite.setPosition(x, y);
		Renderer.setPhysicalSize(physicalWidth, physicalHeight);
		try {
			Renderer.drawSprite(sprite);
			Renderer.update();
			Renderer.render();
		} finally {
			// Restored to 800x600 in finally, so later tests see that size whatever happens.
			Renderer.setPhysicalSize(800, 600);
		}
		return field.getInt(null) - before;
	}

	/**
	 * Culling is in the virtual 800x600 units sprites are placed in, whatever the physical size:
	 * a sprite inside them is drawn on a smaller screen, one outside is skipped on a larger one.
	 */
	@Test
	void cullsInVirtualUnits() throws Exception {
		GameFixture.open();
		// (600, 450) is inside 800x600 though outside a 400x300 screen.
		assertEquals(0, skipped(400, 300, 600, 450));
		// (900, 700) is outside 800x600 though inside a 1600x1200 screen.
		assertEquals(1, skipped(1600, 1200, 900, 700));
	}
}
