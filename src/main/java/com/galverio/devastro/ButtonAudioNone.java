package com.galverio.devastro;

/**
 * This audio driver plays no sounds at all.
 *
 */
public class ButtonAudioNone implements ButtonAudio {

	/**
	 * Created on the first getInstance call; both methods do nothing, so one instance serves every
	 * button.
	 */
	private static ButtonAudioNone instance = null;

	private ButtonAudioNone() {}

	/**
	 * Lazy singleton without synchronisation, meant for use from a single thread.
	 */
	public static ButtonAudioNone getInstance() {
		if (instance == null)
			instance = new ButtonAudioNone();
		return instance;
	}

	@Override
	public void hot() {}

	@Override
	public void press() {}
}
