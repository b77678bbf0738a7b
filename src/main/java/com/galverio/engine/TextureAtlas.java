package com.galverio.engine;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Packs named images (res/textures/name.png) into one square, power-of-two texture image. Slices
 * exist only after commit, and every commit builds a new texture image.
 */
public class TextureAtlas {
	private static final String DIRECTORY = "res/textures/";

	/**
	 * Kept in add order. Adding a name again replaces its image, and every later commit places it
	 * again.
	 */
	private LinkedHashMap<String, Image> images = new LinkedHashMap<String, Image>();
	private HashMap<String, Slice> slices = new HashMap<String, Slice>();

	/**
	 * @return the slice of the named image, or null if it was not added and committed
	 */
	public Slice getSlice(String name) {
		return slices.get(name);
	}

	/**
	 * Loads the image; it is placed on the next commit. An image that cannot be loaded is logged
	 * and left out.
	 */
	public void add(String name) {
		String filename = DIRECTORY + name + ".png";
		try {
			Image image = ImageIo.load(filename, false);
			if (image != null) {
				images.put(name, image);
			} else {
				Log.error("Cannot read " + filename);
			}
		} catch (IOException e) {
			Log.error("Error loading " + filename, e);
		}
	}

	/**
	 * Places all added images in rows, tallest first, doubling the texture size until they fit.
	 */
	public void commit() {
		ArrayList<String> names = new ArrayList<String>(images.keySet());
		// Tallest first keeps rows tight. The sort is stable, so images of equal height keep their
		// add order.
		names.sort((a, b) -> images.get(b).height - images.get(a).height);

		// Tries 1, 2, 4 and so on. With 100x100 and 50x50 images, 128 fails and 256 fits both in
		// one row. With no images the atlas stays 1x1.
		int size = 1;
		while (!pack(names, size, null)) {
			size *= 2;
		}

		// Old slices point at the previous texture image, so they are dropped.
		slices.clear();
		pack(names, size, new Image(size, size));
	}

	/**
	 * @param atlas
	 *            null to only test whether the images fit
	 * @return {@code true} if all images fit into size x size
	 */
	private boolean pack(ArrayList<String> names, int size, Image atlas) {
		int x = 0;
		int y = 0;
		int rowHeight = 0;

		for (String name : names) {
			Image image = images.get(name);

			if (x + image.width > size) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			// Checked after any wrap, so an image wider than the atlas fails even at the start of
			// a row.
			if (image.width > size || y + image.height > size) {
				return false;
			}

			if (atlas != null) {
				copy(image, atlas, x, y);

				Slice slice = new Slice();
				slice.texture = atlas;
				// Normalized by the atlas size: x 100 in a 256 atlas gives 0.390625.
				slice.textureUpperLeft.x = (float)x / size;
				slice.textureUpperLeft.y = (float)y / size;
				slice.textureLowerRight.x = (float)(x + image.width) / size;
				slice.textureLowerRight.y = (float)(y + image.height) / size;
				slice.width = image.width;
				slice.height = image.height;
				slices.put(name, slice);
			}

			x += image.width;
			rowHeight = Math.max(rowHeight, image.height);
		}
		return true;
	}

	private static void copy(Image image, Image atlas, int x, int y) {
		// Copied row by row because the atlas row (atlas.width * 4 bytes) is longer than the
		// image's.
		int rowBytes = image.width * 4;
		for (int row = 0; row < image.height; row++) {
			// Duplicates leave the image's own position and limit untouched.
			ByteBuffer source = image.data.duplicate();
			source.position(row * rowBytes);
			source.limit((row + 1) * rowBytes);

			ByteBuffer target = atlas.data.duplicate();
			target.position(((y + row) * atlas.width + x) * 4);
			target.put(source);
		}
	}
}
