package com.galverio.engine;

import org.lwjgl.openal.AL10;

/**
 * One OpenAL source of the Mixer's pool. It plays a buffer for its current owner, tagged with
 * the owner's sound group, and follows the owner's position while playing.
 */
public class SoundChannel implements PriorityPool.Item {
	/** Screen pixels per OpenAL distance unit. */
	private static final float PIXELS_PER_UNIT = 80.0f;
	/**
	 * Distance at which a sound plays at full gain: the height of the listener above the screen
	 * (see Mixer), so a sound at the screen centre is not attenuated.
	 */
	private static final float REFERENCE_DISTANCE = 5.0f;

	private int source;
	/**
	 * null counts as the empty group in SoundGroup.
	 */
	private Object[] group;
	private Object owner;
	private Position position;

	public SoundChannel(int source) {
		this.source = source;
		// Set once, because the reference distance belongs to the source, not to the buffer it
		// plays.
		AL10.alSourcef(source, AL10.AL_REFERENCE_DISTANCE, REFERENCE_DISTANCE);
	}

	public void group(Object[] group) {
		this.group = group;
	}

	public Object[] group() {
		return group;
	}

	public Object owner() {
		return owner;
	}

	/**
	 * Starts the buffer from the beginning. A null position plays the sound at the screen
	 * centre.
	 */
	public void play(int buffer, boolean looped, float gain, Position position) {
		this.position = position;
		// Stopped first: OpenAL does not attach a buffer to a playing source.
		AL10.alSourceStop(source);
		AL10.alSourcei(source, AL10.AL_BUFFER, buffer);
		AL10.alSourcei(source, AL10.AL_LOOPING, looped ? AL10.AL_TRUE : AL10.AL_FALSE);
		AL10.alSourcef(source, AL10.AL_GAIN, gain);
		// Positioned before playing, so the first samples already come from the right place.
		updatePosition();
		AL10.alSourcePlay(source);
	}

	/**
	 * True while playing or paused.
	 */
	public boolean playing() {
		int state = AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE);
		return state == AL10.AL_PLAYING || state == AL10.AL_PAUSED;
	}

	public void pause() {
		AL10.alSourcePause(source);
	}

	public void resume() {
		// Only paused sources are resumed; playing a stopped one would start it again.
		if (AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PAUSED) {
			AL10.alSourcePlay(source);
		}
	}

	public void stop() {
		AL10.alSourceStop(source);
	}

	@Override //PriorityPool.Item
	public void allocate(Object owner) {
		// Stops the previous owner's sound before the source changes hands.
		AL10.alSourceStop(source);
		this.owner = owner;
		// Until the new owner plays with a position, the sound sits at the screen centre.
		this.position = null;
	}

	@Override //PriorityPool.Item
	public boolean tick() {
		// Paused counts as playing, so a paused channel stays allocated.
		if (playing()) {
			updatePosition();
			return true;
		}
		return false;
	}

	private void updatePosition() {
		// Example: screen point (160, 80) becomes (2, -1, 0) in OpenAL units.
		if (position != null) {
			// Screen y grows downwards, OpenAL y upwards.
			AL10.alSource3f(source, AL10.AL_POSITION, position.x() / PIXELS_PER_UNIT, -position.y() / PIXELS_PER_UNIT, 0.0f);
		} else {
			AL10.alSource3f(source, AL10.AL_POSITION, 0.0f, 0.0f, 0.0f);
		}
	}
}
