package com.galverio.devastro;

import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

/**
 * This audio driver produces sounds on hot state only.
 * It does not play any sounds for press (mouse release) events.
 *
 */
public class ButtonAudioHotOnly implements ButtonAudio {

	private static ButtonAudioHotOnly instance = null;
	
	private ButtonAudioHotOnly() {}
	
	/**
	 * Lazy singleton without synchronisation, meant for use from a single thread.
	 */
	public static ButtonAudioHotOnly getInstance() {
		if (instance == null)
			instance = new ButtonAudioHotOnly();
		return instance;
	}
	
	@Override
	public void hot() {
		// A new clip is created on every hot change.
		new SoundClip("MenuBlip.wav", null, SoundPriority.LOW, false).play();
	}
	
	@Override
	public void press() {}
}
