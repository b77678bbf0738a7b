package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.galverio.engine.Dir;
import com.galverio.engine.FilenameSequence;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

/**
 * F5's screenshot: the screen, top half white and bottom half black, is written by its thread to
 * the next free name in the screenshots folder as a PNG of the screen's size, top row first.
 */
public class ScreenshotWriterTest {

	@Test
	void writesPngOfTheScreen() throws Exception {
		GameFixture.open();
		// The name is taken before the shot, so it is the one the writer picks next.
		File file = new File(FilenameSequence.next(Dir.screenshots() + "screenshot%06d.png"));

		GameFixture.frame(() -> {
			GL11.glClearColor(0f, 0f, 0f, 1f);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			GL11.glEnable(GL11.GL_SCISSOR_TEST);
			// The scissor covers the upper half, since GL rows count from the bottom. The white
			// clear fills the top of the screen.
			GL11.glScissor(0, Renderer.physicalHeight() / 2, Renderer.physicalWidth(), Renderer.physicalHeight() / 2);
			GL11.glClearColor(1f, 1f, 1f, 1f);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			ScreenshotWriter.takeScreenshot();
		});

		BufferedImage image = null;
		// Another thread writes the file. Polling runs up to 100 × 50 ms = 5 s, and a failed read
		// means the file is not complete yet.
		for (int i = 0; i < 100 && image == null; i++) {
			Thread.sleep(50);
			try {
				image = ImageIO.read(file);
			} catch (IOException e) {
			}
		}
		assertNotNull(image, file + " was not written");
		assertEquals(Renderer.physicalWidth(), image.getWidth());
		assertEquals(Renderer.physicalHeight(), image.getHeight());
		// Row 0 is white and the last row is black, so the image is stored top row first.
		assertEquals(0xffffffff, image.getRGB(0, 0));
		assertEquals(0xff000000, image.getRGB(0, image.getHeight() - 1));
	}
}
