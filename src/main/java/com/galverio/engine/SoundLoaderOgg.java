/*
 * Decodes a whole Ogg Vorbis file into one buffer of 16-bit PCM and wraps it with an OpenAL format
 * and the stream's sample rate. Returns null when the file cannot be opened or decoding fails.
 */
package com.galverio.engine;

import java.io.IOException;

import org.lwjgl.openal.AL10;

/**
 * Sound loader for Ogg Vorbis files.
 *
 */
public class SoundLoaderOgg {
	
	public static SoundData load(String fullpath) {
		final int BUFSIZE = 4096*2;
		
		OggInputStream inputStream;
		try {
			inputStream = new OggInputStream(Resources.open(fullpath));
		} catch (IOException e) {
			// file could not be opened
			return null;
		}
		ByteBufferOutputStream outputStream = new ByteBufferOutputStream(true);
		int rate = inputStream.getRate();
		int read = 0;
		byte[] buf = new byte[BUFSIZE];
		int bufPos = 0;
		int totalSize = 0;
		
		try {
			do {
				read = inputStream.read(buf, bufPos, BUFSIZE - bufPos);

				if (read > 0) {
					bufPos += read;
					totalSize += read;
				}
				
				// A chunk is flushed when the 8192-byte buffer fills or the stream ends, so the
				// final partial chunk is written too.
				if (bufPos >= BUFSIZE || read == -1) {
					outputStream.write(buf, 0, bufPos);
					bufPos = 0;
				}
				
			} while (read != -1);
			inputStream.close();
			
			// Pad with a few zeroes
			final int PADSIZE = 256;
			for (int i = 0; i < PADSIZE; i++) buf[i] = 0;
			outputStream.write(buf, 0, PADSIZE);
			outputStream.buffer().rewind();
			// The 256 zero bytes lie past a limit of totalSize, so the returned data covers only
			// the decoded samples.
			outputStream.buffer().limit(totalSize);

		} catch(IOException e) {
			Log.error("Error decoding Ogg audio file " + fullpath, e);
			try {
				inputStream.close();
			} catch (IOException ee) {
			}
			return null;
		}
		
		int format;
		
		// Any channel count other than 1 is treated as stereo.
		if (inputStream.getNumChannels() == 1) {
			format = AL10.AL_FORMAT_MONO16;
		} else {
			format = AL10.AL_FORMAT_STEREO16;
		}
		
		return new SoundData(format, outputStream.buffer(), rate);
	}
}
