package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Font;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/**
 * Scaled and spaced text: the line height scales with the widths, and draw() places each glyph
 * where width() measures the text before it.
 */
public class SpriteFontTest {

	@Test
	void lineHeightScales() {
		GameFixture.open();
		Font font = SpriteFontLoader.getInstance().getFont("small-black");
		// Exact equality: the height is linear in the scale.
		assertEquals(font.height(1f) * 2f, font.height(2f));
	}

	@Test
	void drawnGlyphsFollowTheMeasuredWidth() throws Exception {
		GameFixture.open();
		Font font = SpriteFontLoader.getInstance().getFont("small-black");
		Field count = Renderer.class.getDeclaredField("numSpriteInstancesToDraw");
		Field sprites = Renderer.class.getDeclaredField("spriteInstancesToDraw");
		count.setAccessible(true);
		sprites.setAccessible(true);
		// This is the index of the first glyph this draw adds, so the second glyph sits at first +
		// 1.
		int first = count.getInt(null);
		// The 2 and 3 passed here are the ones given to width() below.
		font.draw("AB", 10f, 20f, 0, 2f, 1f, 3f);
		Sprite second = ((Sprite[]) sprites.get(null))[first + 1];
		assertEquals(10f + font.width("A", 2f, 3f), second.getPosition().x);
	}
}
