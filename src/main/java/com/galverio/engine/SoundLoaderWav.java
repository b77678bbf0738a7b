/*
 * Reads a WAV resource through Resources.open and wraps its format, sample bytes and sample rate
 * in SoundData, logging and returning null when reading fails.
 */
package com.galverio.engine;

import java.io.IOException;

import org.lwjgl.util.WaveData;

public class SoundLoaderWav {
	public static SoundData load(String fullpath) {
		try {
			WaveData wavefile = WaveData.create(Resources.open(fullpath));
			return new SoundData(wavefile.format, wavefile.data, wavefile.samplerate);
		} catch (IOException e) {
			Log.error("Error loading WAV audio file " + fullpath, e);
			return null;
		}
	}
}
