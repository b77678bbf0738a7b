/*
 * Builds a keyboard hint in a loaded level1, renders it once, then reads its private sprite field
 * by reflection to check that frame 1 is shown.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

public class KeyboardModelTest {

	/** A hint created with the space key pressed draws the pressed-key frame. */
	@Test
	void spacePressedDrawsPressedFrame() throws Exception {
		GameFixture.mainMenu();
		GameContext context = GameFixture.level("level1");
		try {
			KeyboardModel model = new KeyboardModel(context, 1f, true);
			model.render();
			Field field = KeyboardModel.class.getDeclaredField("sprite");
			field.setAccessible(true);
			assertEquals(1, ((Sprite) field.get(model)).getCurrentFrame());
		} finally {
			context.destroy();
		}
	}
}
