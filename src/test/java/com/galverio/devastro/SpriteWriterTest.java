package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * A sprite definition that cannot be written is reported as not saved.
 */
public class SpriteWriterTest {

	@Test
	void reportsAFailedWrite() {
		Shader shader = new Shader();
		shader.name = "sprites";
		SpriteDefinition sprite = new SpriteDefinition();
		// A named shader completes the definition, so only the path can make the write fail.
		sprite.setShader(shader);
		int logged = GameFixture.errors.size();
		// no-such-folder does not exist, so the write fails.
		assertFalse(SpriteWriter.saveSprite(sprite, "no-such-folder/sprite"));
		// The errors logged for this failure are expected, not faults of the game.
		GameFixture.errors.subList(logged, GameFixture.errors.size()).clear();
	}
}
