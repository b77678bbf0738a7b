package com.galverio.devastro;

import java.nio.ByteBuffer;

/**
 * Helpers for native memory buffers.
 */
public class Memory {
	/**
	 * Returns a view of the buffer from offset up to its limit, sharing the memory and keeping the
	 * byte order (a plain slice would fall back to big endian). The buffer's position is not touched.
	 */
	public static ByteBuffer chop(ByteBuffer buffer, int offset) {
		// An offset past the limit throws IndexOutOfBoundsException. With limit 100 and offset 40
		// the view is 60 bytes long.
		return buffer.slice(offset, buffer.limit() - offset).order(buffer.order());
	}
}
