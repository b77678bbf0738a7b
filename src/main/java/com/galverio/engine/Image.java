package com.galverio.engine;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

/**
 * RGBA bitmap, 4 bytes per pixel, row after row. data is a direct buffer so it can go to OpenGL
 * as it is.
 */
public class Image {
	public int width;
	public int height;
	public ByteBuffer data;

	public Image(int width, int height) {
		this.width = width;
		this.height = height;
		// Four bytes per pixel; 256 x 128 gives 131072 bytes.
		data = BufferUtils.createByteBuffer(width * height * 4);
	}
}
