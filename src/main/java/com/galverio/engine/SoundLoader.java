package com.galverio.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;

/**
 * Loads sounds from res/sound/ into OpenAL buffers and keeps them, keyed by file name. With
 * replaceWavWithOgg set, a name ending in .wav is loaded from the .ogg file of the same name.
 */
public class SoundLoader {
	public static boolean replaceWavWithOgg = false;

	private static final String DIRECTORY = "res/sound/";

	/**
	 * Stays 0 until initialize is called, and until then buffer() finds the cache full and loads
	 * nothing.
	 */
	private static int maxSounds;
	private static HashMap<String, Integer> buffers = new HashMap<String, Integer>();

	public static void initialize(int maxSounds) {
		SoundLoader.maxSounds = maxSounds;
	}

	/**
	 * True if the sound is loaded or its file exists.
	 */
	public static boolean exists(String name) {
		String filename = filename(name);

		// A sound that is already loaded counts without its file being opened again.
		if (buffers.containsKey(filename)) {
			return true;
		}

		try {
			InputStream stream = Resources.open(DIRECTORY + filename);
			stream.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * File names of all loaded sounds, sorted.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> names = new ArrayList<String>(buffers.keySet());
		Collections.sort(names);
		return names;
	}

	/**
	 * The OpenAL buffer holding the sound, loaded on first use; 0 (no buffer) if it cannot be
	 * loaded, as without a sound device.
	 */
	public static int buffer(String name) {
		// Without an OpenAL context no buffer can be generated, so nothing is loaded or cached.
		if (!AL.isCreated()) {
			return 0;
		}
		String filename = filename(name);
		Integer buffer = buffers.get(filename);

		if (buffer == null) {
			// Only stored buffers count. A failed load is not stored, so the same name is retried
			// and logged again on every call.
			if (buffers.size() >= maxSounds) {
				Log.error("Too many sounds, cannot load " + filename);
				return 0;
			}

			SoundData soundData;

			// Chosen by the mapped name: with replaceWavWithOgg set, "a.wav" is read by the Ogg
			// loader as "a.ogg".
			if (filename.endsWith(".ogg")) {
				soundData = SoundLoaderOgg.load(DIRECTORY + filename);
			} else {
				soundData = SoundLoaderWav.load(DIRECTORY + filename);
			}

			if (soundData == null) {
				Log.error("Cannot load sound " + filename);
				return 0;
			}

			buffer = AL10.alGenBuffers();
			AL10.alBufferData(buffer, soundData.format, soundData.data, soundData.rate);
			buffers.put(filename, buffer);
		}

		return buffer;
	}

	private static String filename(String name) {
		if (replaceWavWithOgg && name.endsWith(".wav")) {
			return name.substring(0, name.length() - 4) + ".ogg";
		}
		return name;
	}
}
