/*
 * A single shared ButtonAudio, created on the first getInstance call. It plays a low-priority blip
 * when a button turns hot and a click when it is pressed, creating a new clip for each sound.
 */
package com.galverio.devastro;

import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

/**
 * This audio driver produces sounds on both
 * hot and pressed state transitions.
 *
 */
public class ButtonAudioNormal implements ButtonAudio {

	private static ButtonAudioNormal instance = null;
	
	private ButtonAudioNormal() {}
	
	public static ButtonAudioNormal getInstance() {
		if (instance == null)
			instance = new ButtonAudioNormal();
		return instance;
	}
	
	@Override
	public void hot() {
		new SoundClip("MenuBlip.wav", null, SoundPriority.LOW, false).play();
	}

	@Override
	public void press() {
		new SoundClip("MenuClick.wav", null, SoundPriority.LOW, false).play();
	}
}
