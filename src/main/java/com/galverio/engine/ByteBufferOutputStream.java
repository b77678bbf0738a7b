package com.galverio.engine;

import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Output stream collecting the written bytes in a ByteBuffer that grows as needed. The buffer's
 * position is the number of bytes written.
 */
public class ByteBufferOutputStream extends OutputStream {
	/**
	 * 64 KiB, so small outputs never need to grow.
	 */
	private static final int INITIAL_CAPACITY = 65536;

	private boolean direct;
	private ByteBuffer buffer;

	public ByteBufferOutputStream(boolean direct) {
		this.direct = direct;
		buffer = allocate(INITIAL_CAPACITY);
	}

	@Override
	public void write(int b) {
		ensureRemaining(1);
		buffer.put((byte)b);
	}

	@Override
	public void write(byte[] b, int off, int len) {
		ensureRemaining(len);
		buffer.put(b, off, len);
	}

	/**
	 * The buffer itself, not a copy; it is replaced whenever it grows, so fetch it after writing.
	 */
	public ByteBuffer buffer() {
		return buffer;
	}

	private void ensureRemaining(int length) {
		if (buffer.remaining() < length) {
			// The buffer at least doubles, so growth stays amortised, and a larger write still
			// fits. For example, capacity 65536, position 65000 and len 200000 give 265000.
			ByteBuffer grown = allocate(Math.max(buffer.capacity() * 2, buffer.position() + length));
			// flip sets the limit to the bytes written and the position to 0, so put copies
			// exactly those bytes.
			buffer.flip();
			grown.put(buffer);
			buffer = grown;
		}
	}

	private ByteBuffer allocate(int capacity) {
		return direct ? ByteBuffer.allocateDirect(capacity) : ByteBuffer.allocate(capacity);
	}
}
