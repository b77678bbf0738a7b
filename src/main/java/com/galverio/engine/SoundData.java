package com.galverio.engine;

import java.nio.ByteBuffer;

/**
 * Decoded PCM sample, ready for an OpenAL buffer.
 */
public class SoundData {
	/** OpenAL format, e.g. AL_FORMAT_MONO16. */
	public int format;
	/**
	 * PCM bytes in the given format; rate is in samples per second.
	 */
	public ByteBuffer data;
	public int rate;

	public SoundData(int format, ByteBuffer data, int rate) {
		this.format = format;
		this.data = data;
		this.rate = rate;
	}
}
