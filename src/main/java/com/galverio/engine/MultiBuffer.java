package com.galverio.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * One direct native-order buffer seen as bytes, floats and ints. The views share the memory but
 * have their own positions.
 */
public class MultiBuffer {
	public ByteBuffer bytes;
	public FloatBuffer floats;
	public IntBuffer ints;

	public MultiBuffer(int sizeInBytes) {
		// The views are made after order(), so they take the native byte order; views made before
		// would stay big-endian.
		bytes = ByteBuffer.allocateDirect(sizeInBytes).order(ByteOrder.nativeOrder());
		floats = bytes.asFloatBuffer();
		ints = bytes.asIntBuffer();
	}
}
