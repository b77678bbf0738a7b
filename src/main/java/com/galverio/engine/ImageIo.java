package com.galverio.engine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Reads and writes PNG files as Images. With flip set, the rows are reversed, so the first row of
 * the image data is the bottom row of the file.
 */
public class ImageIo {

	/**
	 * @param filename
	 *            resource path, opened through Resources
	 * @return the image, or null if the file is not in a readable image format
	 */
	public static Image load(String filename, boolean flip) throws IOException {
		BufferedImage source;
		InputStream input = Resources.open(filename);
		try {
			// ImageIO.read returns null when no reader knows the format.
			source = ImageIO.read(input);
		} finally {
			// Closed even when read throws.
			input.close();
		}

		if (source == null) {
			return null;
		}

		int width = source.getWidth();
		int height = source.getHeight();
		// getRGB gives packed ARGB in the default sRGB model, whatever the file's own layout.
		int[] pixels = source.getRGB(0, 0, width, height, null, 0, width);
		Image image = new Image(width, height);

		for (int y = 0; y < height; y++) {
			int row = flip ? height - 1 - y : y;
			for (int x = 0; x < width; x++) {
				int argb = pixels[row * width + x];
				// The byte casts keep the low 8 bits, reordering ARGB into R, G, B, A; 0x80FF4020
				// becomes FF 40 20 80.
				image.data.put((byte)(argb >> 16));
				image.data.put((byte)(argb >> 8));
				image.data.put((byte)argb);
				image.data.put((byte)(argb >> 24));
			}
		}
		// After the puts, the position is at the end; rewind so readers start at the first pixel.
		image.data.rewind();

		return image;
	}

	/**
	 * @return {@code true} if the file was written
	 */
	public static boolean savePng(Image image, boolean flip, String filename) {
		int width = image.width;
		int height = image.height;
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			int row = flip ? height - 1 - y : y;
			for (int x = 0; x < width; x++) {
				int i = (row * width + x) * 4;
				// Absolute get leaves the buffer position unchanged.
				int r = image.data.get(i) & 0xff;
				int g = image.data.get(i + 1) & 0xff;
				int b = image.data.get(i + 2) & 0xff;
				int a = image.data.get(i + 3) & 0xff;
				// Row y comes from row height - 1 - y when flipping, so load and save with the
				// same flip keep the file's row order.
				pixels[y * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}

		BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		target.setRGB(0, 0, width, height, pixels, 0, width);

		try {
			// Also false when no PNG writer is available; an I/O error is logged and gives false
			// too.
			return ImageIO.write(target, "png", new File(filename));
		} catch (IOException e) {
			Log.error("Error writing " + filename, e);
			return false;
		}
	}
}
